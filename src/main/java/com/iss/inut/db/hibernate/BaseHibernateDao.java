/*
 * Generic Hibernate data access over HibernateSessionManager.currentSession(), which each method
 * fetches afresh instead of holding a session. The write methods flush right after each change, so
 * the SQL runs before they return. Queries are HQL strings built over the runtime class of a
 * sample object and can be ordered by property paths that checkPropertyPath validates before they
 * are concatenated. Paged reads go through setPageResult, which derives a count query from the
 * original text, fills the PageResult totals through PageCalculater, and sets the query's row
 * window before list() runs.
 */
package com.iss.inut.db.hibernate;

import com.iss.inut.base.PageCalculater;
import com.iss.inut.base.PageResult;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.connection.ConnectionProvider;
import net.sf.hibernate.engine.SessionFactoryImplementor;
import net.sf.hibernate.metadata.ClassMetadata;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于Hibernate的Dao基类。
 * 
 * 
 */
public class BaseHibernateDao {

    /**
     * Log
     */
    protected final Log log = LogFactory.getLog(getClass());

    /**
     * Takes a JDBC connection straight from the session factory's ConnectionProvider rather than
     * from the session. Nothing in this class closes or returns it. If the factory is not a
     * SessionFactoryImplementor, the method returns null.
     */
    public Connection getConnection() throws Exception {
        Connection conn = null;

        try {
            SessionFactory sessionFactory = HibernateSessionManager.currentSession().getSessionFactory();

            if (sessionFactory instanceof SessionFactoryImplementor) {
                if (log.isDebugEnabled()) {
                    log.debug("SessionFactory is SessionFactoryImplementor");
                }
                ConnectionProvider cp = ((SessionFactoryImplementor) sessionFactory).getConnectionProvider();
                conn = cp.getConnection();
            }
            if (log.isDebugEnabled()) {
                log.debug("connect is " + conn);
            }
        }
        catch (SQLException ex) {
            // Only SQLException is wrapped; other exceptions, such as those from currentSession,
            // pass through unchanged.
            throw new Exception("get connection error", ex);
        }

        return conn;

    }

    /**
     * 存储该对象（持久化中为 insert 或 update)
     * 
     * @param o
     *            要存储的对象
     * @throws Exception
     *             持久化过程中的错误
     */
    public void saveOrUpdate(Object o) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("Object be saved is " + o);
        }

        // saveOrUpdate chooses insert or update from the object's identifier state, and the flush
        // below makes the SQL run before this method returns, so database errors surface here.
        HibernateSessionManager.currentSession().saveOrUpdate(o);
        HibernateSessionManager.currentSession().flush();
    }

    /**
     * 
     * 保存对象(持久化中为 insert）
     * 
     * @param o
     *            保存的对象
     * @throws Exception
     *             hibernate 操作异常
     */
    public void add(Object o) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("Object be added is " + o);
        }

        // save always schedules an insert; flushing makes it execute now, as in saveOrUpdate.
        HibernateSessionManager.currentSession().save(o);
        HibernateSessionManager.currentSession().flush();
    }

    /**
     * 
     * 更新对象和复合对象。此方法可以更新在数据库中存在的对象
     * 
     * @param o
     *            更新的对象
     * @throws Exception
     *             hibernate 操作异常
     */
    public void update(Object o) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("Object be updated is " + o);
        }

        // update reattaches o to the session as a persistent instance, so a row with o's
        // identifier is expected to exist already.
        HibernateSessionManager.currentSession().update(o);
        HibernateSessionManager.currentSession().flush();
    }

    /**
     * 由新的主键更新原来主键的数据对象。主键改变时先删除原记录再保存新记录。
     * 
     * @param o
     *            需要更新的对象
     * @param primaryValues
     *            原主键
     * @throws Exception
     *             hibernate 操作异常
     */
    public void update(Object o, Serializable primaryValues) throws Exception {
        // A changed key is handled as a delete and then an insert inside the current session.
        // Example: the stored row has key 5 and o now carries 7; o is set to 5 and deleted, set
        // back to 7, then saved as a new row.
        try {
            if (log.isDebugEnabled()) {
                log.debug("Object be updated is " + o);
            }

            // The class metadata for o's runtime class reads and writes its identifier property
            // reflectively.
            ClassMetadata classMetadata = HibernateSessionManager.currentSession().getSessionFactory().getClassMetadata(
                    o.getClass());
            Serializable new_pk = classMetadata.getIdentifier(o);
            if (!new_pk.equals(primaryValues)) {
                // Switching to the old key makes the delete target the old row, and restoring
                // new_pk before save makes the insert use the new key.
                classMetadata.setIdentifier(o, primaryValues);
                HibernateSessionManager.currentSession().delete(o);
                classMetadata.setIdentifier(o, new_pk);
                HibernateSessionManager.currentSession().save(o);
            }
            else {
                HibernateSessionManager.currentSession().update(o, primaryValues);
            }
            HibernateSessionManager.currentSession().flush();
        }
        catch (Exception ex) {
            // Every failure, unchecked ones included, is rewrapped as a plain Exception with the
            // same message and the original as its cause.
            throw new Exception(ex.getMessage(), ex);
        }
    }

    /**
     * 当前对象是否已存在
     * 
     * @param o
     *            object
     * @param pk
     *            primary_value
     * @return boolean 存在=true
     * @throws Exception
     *             数据库异常
     */
    public boolean contain(Object o, Serializable pk) throws Exception {
        // get yields null for a missing row instead of throwing, so it works as an existence test;
        // o only supplies the entity class.
        return (HibernateSessionManager.currentSession().get(o.getClass(), pk) != null);
    }

    /**
     * 根据主题查询需要的结果集
     * 
     * @param object
     *            主题实例
     * @return 相关的所有主题
     * @throws Exception
     *             hibernate操作异常
     */
    public List getList(Object object) throws Exception {

        // 'FROM result IN CLASS name' is HQL that selects every persisted instance of o's runtime
        // class under the alias result; o's own field values filter nothing.
        String queryString = "FROM result IN CLASS " + object.getClass().getName();

        if (log.isDebugEnabled()) {
            log.debug("queryString is " + queryString);
        }

        Query query = HibernateSessionManager.currentSession().createQuery(queryString);

        return query.list();

    }

    /**
     * 根据主题查询结果集（分页结果）
     * 
     * @param object
     *            主题实例
     * @param iPageNo
     *            开始页
     * @param iPageSize
     *            每页记录数
     * @return 分页结果
     * @throws Exception
     *             hibernate操作异常
     */
    public PageResult getList(Object object, int iPageNo, int iPageSize) throws Exception {
        String queryString = "FROM result IN CLASS " + object.getClass().getName();

        if (log.isDebugEnabled()) {
            log.debug("queryString is " + queryString);
        }

        Query query = HibernateSessionManager.currentSession().createQuery(queryString);

        // 设置分页信息
        PageResult pageResult = new PageResult();
        // The requested page number and size go in first because setPageResult reads them. It then
        // clamps pageNo to the counted pages and fills recTotal and pageTotal.
        pageResult.setPageNo(iPageNo);
        pageResult.setPageSize(iPageSize);
        setPageResult(query, pageResult);
        // list must run after setPageResult, which has put the first-result and max-results window
        // on this query.
        pageResult.setList(query.list());
        if (log.isDebugEnabled()) {
            log.debug("pageResult is generated," + "pageResult is pageNo="
                    + pageResult.getPageNo() + "," + "pageSize"
                    + pageResult.getPageSize() + "," + "pageTotal="
                    + pageResult.getPageTotal() + "," + "recTotal="
                    + pageResult.getRecTotal());
        }

        return pageResult;
    }

    /**
     * 按主键查询主题
     * 
     * @param object
     *            主题实例
     * @param pk
     *            主键
     * @return Object 主题
     * @throws Exception
     *             hibernate操作异常
     */
    public Object getByPrimaryKey(Object object, Serializable pk) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("object is " + object);
        }

        // Unlike get in contain, load does not return null for a missing row; Hibernate reports it
        // as an exception, possibly only when the returned proxy is first used.
        return HibernateSessionManager.currentSession().load(object.getClass(), pk);
    }

    /**
     * 删除指定的对象
     * 
     * @param objectToRemove
     *            删除对象
     * @throws Exception
     *             hibernate出现异常
     */
    public void remove(Object objectToRemove) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("object is " + objectToRemove);
        }

        HibernateSessionManager.currentSession().delete(objectToRemove);
        HibernateSessionManager.currentSession().flush();
    }

    /**
     * 查询所有数据库中对象的所有实例
     * 
     * @param object
     *            主题对象
     * @return 查询结果，类型为Object
     * @throws Exception
     *             hibernate查询异常
     */
    public List findAll(Object object) throws Exception {
        return findAllSorted(object, null);
    }

    /**
     * 查询所有实例，按指定字段升序排列
     * 
     * @param object
     *            主题对象
     * @param sortField
     *            排序依据字段名，为null时不排序
     * @return 查询结果
     * @throws Exception
     *             hibernate查询异常
     */
    public List findAllSorted(Object object, String sortField) throws Exception {

        String query = "FROM result IN CLASS " + object.getClass().getName();

        if (log.isDebugEnabled()) {
            log.debug("query string is " + query);
        }

        if (sortField != null) {
            // The path is validated because it is pasted into the HQL text, and LOWER makes the
            // ascending order ignore letter case. Example: sortField "name" appends " ORDER BY
            // LOWER(result.name)".
            query = query + " " + "ORDER BY LOWER(result." + checkPropertyPath(sortField) + ")";
        }

        return HibernateSessionManager.currentSession().find(query);
    }

    /**
     * 查询所有数据库中对象的所有实例，按指定字段升序及降序排列
     * 
     * @param object
     *            主题对象
     * @param ascSortProperty
     *            升序排序字段名
     * @param descSortProperty
     *            降序排序字段名
     * @return 查询结果，类型为Object
     * @throws Exception
     *             hibernate查询异常
     */
    public List findAllSorted(Object object, String ascSortProperty, String descSortProperty) throws Exception {

        String query = "FROM result IN CLASS " + object.getClass().getName();

        if (ascSortProperty != null) {
            query += " ORDER BY LOWER(result." + checkPropertyPath(ascSortProperty) + ")";
        }

        if (descSortProperty != null) {
            // The descending key joins an existing ORDER BY after a comma, or starts one itself.
            // Example: asc "name" with desc "age" gives " ORDER BY LOWER(result.name) ,
            // LOWER(result.age) DESC", and desc alone gives " ORDER BY LOWER(result.age) DESC".
            query += (ascSortProperty != null ? " ," : " ORDER BY") + " LOWER(result." + checkPropertyPath(descSortProperty) + ") DESC";
        }

        if (log.isDebugEnabled()) {
            log.debug("query string is " + query);
        }

        return HibernateSessionManager.currentSession().find(query);
    }

    /**
     * 校验属性路径（以点分隔的属性名）
     * 
     * @param path
     *            属性路径
     * @return 属性路径
     */
    private static String checkPropertyPath(String path) {
        // Accepts only dot-separated Java identifiers, so a sort name cannot carry other HQL into
        // the query string. start is true at the beginning and just after each dot, where an
        // identifier start character is required. Example: "a.b1" passes, while "", "a.", ".a",
        // "a..b", "1a" and "a b" are rejected.
        boolean start = true;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '.' && !start) {
                start = true;
                continue;
            }
            boolean valid = start ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c);
            // Identifier-ignorable characters pass isJavaIdentifierPart, so they are refused
            // explicitly.
            if (!valid || Character.isIdentifierIgnorable(c)) {
                throw new IllegalArgumentException("invalid sort property: " + path);
            }
            start = false;
        }
        // If start is still true here, the path is empty or ends with a dot.
        if (start) {
            throw new IllegalArgumentException("invalid sort property: " + path);
        }
        return path;
    }

    /**
     * 创建查询对象
     * 
     * @param queryString
     *            query string
     * @return 查询对象
     * @throws Exception
     *             hibernate exception
     */
    public Query createQuery(String queryString) throws Exception {
        return HibernateSessionManager.currentSession().createQuery(queryString);
    }

    /**
     * 根据查询对象 query 统计记录总数，计算分页信息写入 PageResult，并设置 query 的结果范围。
     * 
     * @param query
     *            查询对象
     * @param pageResult
     *            pageResult对象
     * @exception Exception
     *                hibernate操作异常
     */
    private void setPageResult(Query query, PageResult pageResult) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("build PageResult start");
        }

        // queryString will hold the count query derived from the caller's HQL text. The branch
        // below looks for SELECT anywhere in the upper-cased text, not only at its start.
        String queryString = null;

        // 自动进行分页设置
        // query语句是否包含“SELECT”
        if (query.getQueryString().toUpperCase().indexOf("SELECT") != -1) {
            if (log.isDebugEnabled()) {
                log.debug("query String start with SELECT,it's " + query.getQueryString());
            }
            // 是否存在“DISTINCT”
            int distinct = query.getQueryString().toUpperCase().indexOf("DISTINCT");
            // “FROM”的位置
            int from = query.getQueryString().toUpperCase().indexOf("FROM");
            // With DISTINCT, counting rows would include duplicates, so the count query groups by
            // the distinct column list and takes the number of groups as the total. distinct + 8
            // is the index just past the eight letters of DISTINCT.
            if (distinct != -1) {
                // “ORDER”的位置（是否带有排序）
                int order = query.getQueryString().toUpperCase().indexOf("ORDER");
                // 如果没有排序语句
                if (order == -1) {
                    // Example: "select distinct u.dept from User u" becomes "select count(*) from
                    // User u group by  u.dept ", one result row per department.
                    queryString = "select count(*) "
                            + query.getQueryString().substring(
                                    from,
                                    query.getQueryString().length()) + " group by "
                            + query.getQueryString().substring(distinct + 8, from);
                }
                // 如果有排序语句
                else {
                    // When ORDER is present, only the part from FROM up to ORDER is kept, so the
                    // ordering cannot follow the added GROUP BY.
                    queryString = "select count(*) "
                            + query.getQueryString().substring(from, order) + " group by "
                            + query.getQueryString().substring(distinct + 8, from);
                }
                // Each returned row is one group, so the list size is the record total; a null
                // list counts as zero.
                List list = HibernateSessionManager.currentSession().createQuery(queryString).list();
                // 分组数即记录数
                int size = 0;
                if (list != null) {
                    size = list.size();
                }
                pageResult.setRecTotal(size);
                // PageCalculater throws IllegalArgumentException for a page size of 0 or below -1,
                // or a page number below -1. Example: page 5 of size 10 with 23 records gives
                // pageTotal (22/10)+1 = 3 and clamps pageNo to 3. The start position is then 21,
                // so the first result is 20 and at most 10 rows are read. With 0 records there is
                // still one page.
                PageCalculater pageCalculater = new PageCalculater(pageResult.getPageNo(), pageResult.getPageSize());
                pageResult.setPageTotal(pageCalculater.getPageTotal(pageResult.getRecTotal()));
                pageResult.setPageNo(pageCalculater.getPageNo(pageResult.getRecTotal()));
                // setFirstResult is zero-based while getStartPos counts from 1, hence the minus
                // one.
                query.setFirstResult(pageCalculater.getStartPos(pageResult.getRecTotal()) - 1);
                query.setMaxResults(pageCalculater.getPageSize());
                // The DISTINCT path has already set everything the shared code below would set, so
                // it returns here.
                return;
            }
            else {
                // For a plain SELECT, the select list is replaced by count(*), keeping everything
                // from FROM on; ORDER BY is cut off below.
                queryString = "Select count(*) ";
                queryString += query.getQueryString().substring(
                        from,
                        query.getQueryString().length());
            }

        }
        else {
            if (log.isDebugEnabled()) {
                log.debug("query String not start with SELECT,it's " + query.getQueryString());
            }
            // With no SELECT, count(*) is just prefixed. Example: "FROM result IN CLASS Foo"
            // becomes "Select count(*) FROM result IN CLASS Foo".
            queryString = "Select count(*) ";
            queryString += query.getQueryString();
        }
        // A count has nothing to order, and PostgreSQL rejects ORDER BY beside count(*).
        int order = queryString.toUpperCase().indexOf("ORDER BY");
        if (order != -1) {
            // Everything from the first ORDER BY on is dropped. Example: "Select count(*) from
            // User u order by u.name" becomes "Select count(*) from User u ".
            queryString = queryString.substring(0, order);
        }
        if (log.isDebugEnabled()) {
            log.debug(queryString);
        }

        // The count query yields one row, which this line reads as an Integer.
        pageResult.setRecTotal(((Integer) HibernateSessionManager.currentSession().iterate(queryString).next()).intValue());
        PageCalculater pageCalculater = new PageCalculater(pageResult.getPageNo(), pageResult.getPageSize());
        pageResult.setPageTotal(pageCalculater.getPageTotal(pageResult.getRecTotal()));
        pageResult.setPageNo(pageCalculater.getPageNo(pageResult.getRecTotal()));

        // Only the caller's query gets this row window; the count query above ran without one.
        query.setFirstResult(pageCalculater.getStartPos(pageResult.getRecTotal()) - 1);
        query.setMaxResults(pageCalculater.getPageSize());

        if (log.isDebugEnabled()) {
            log.debug("build PageResult end");
        }
    }

    /**
     * 
     * 根据语句取得分页列表
     * 
     * @param queryString
     *            查询语句
     * @param iPageNo
     *            开始页
     * @param iPageSize
     *            每页结果数
     * @return 分页结果
     * @throws Exception
     */
    protected PageResult getList(String queryString, int iPageNo, int iPageSize) throws Exception {
        // Paged variant for arbitrary HQL. setPageResult derives the count query by editing this
        // text, so the string must still parse after the count(*) prefix or select-list
        // replacement and after ORDER BY is removed.
        if (log.isDebugEnabled()) {
            log.debug("queryString is " + queryString);
        }

        Query query = HibernateSessionManager.currentSession().createQuery(queryString);
        // 设置分页信息
        PageResult pageResult = new PageResult();
        pageResult.setPageNo(iPageNo);
        pageResult.setPageSize(iPageSize);
        setPageResult(query, pageResult);
        pageResult.setList(query.list());
        if (log.isDebugEnabled()) {
            log.debug("pageResult is generated," + "pageResult is pageNo="
                    + pageResult.getPageNo() + "," + "pageSize"
                    + pageResult.getPageSize() + "," + "pageTotal="
                    + pageResult.getPageTotal() + "," + "recTotal="
                    + pageResult.getRecTotal());
        }

        return pageResult;
    }

    /**
     * 
     * 根据语句取得对象列表
     * 
     * @param queryString
     *            查询语句
     * @return 对象列表
     * @throws Exception
     */
    public List getList(String queryString) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("queryString is " + queryString);
        }
        Query query = HibernateSessionManager.currentSession().createQuery(queryString);
        return query.list();
    }

    /**
     * 根据语句获得查询结果
     * 
     * @param queryString
     *            查询语句
     * @param map
     *            命名参数及其值
     * @return 查询结果
     * @throws Exception
     */
    protected List getList(String queryString, Map map) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("queryString is " + queryString);
        }
        Query query = HibernateSessionManager.currentSession().createQuery(queryString);
        // Each map key, turned into a string, is bound as the HQL named parameter of that name;
        // map must not be null.
        Iterator itor = map.keySet().iterator();
        while (itor.hasNext()) {
            String name = itor.next().toString();
            query.setParameter(name, map.get(name));
        }
        return query.list();
    }

    /**
     * 根据SQL语句获得查询结果，map为空时返回null
     * 
     * @param queryString
     *            查询语句
     * @param map
     *            别名及对应实例，用于确定返回实体类型
     * @return 查询结果
     * @throws Exception
     */
    protected List getListBySQL(String queryString, Map map, int iPageNo,
            int iPageSize) throws Exception {
        if (map.size() == 0)
            return null;
        // keys and classes are filled in one pass over the map, so each alias shares its index
        // with its entity class; the map values only supply their runtime classes.
        String[] keys = new String[map.size()];
        Class[] classes = new Class[map.size()];
        int i = 0;

        if (log.isDebugEnabled()) {
            log.debug("queryString is " + queryString);
        }
        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            Object key = iter.next();
            keys[i] = key.toString();
            classes[i] = map.get(key).getClass();
            i++;
        }
        // createSQLQuery maps each alias in keys to the class at the same index in classes, so
        // rows come back as instances of those classes.
        Query query = HibernateSessionManager.currentSession().createSQLQuery(queryString,
                keys, classes);
        // Page iPageNo of iPageSize rows; as in setPageResult, a page number below 1 is the first.
        query.setFirstResult((Math.max(iPageNo, 1) - 1) * iPageSize);
        // Example: iPageNo 3 and iPageSize 20 skip 40 rows and read at most 20, which are rows 41
        // to 60; unlike the paged getList, no total is counted.
        query.setMaxResults(iPageSize);

        return query.list();

    }

    /**
     * 根据语句获得首个结果对象，无结果时返回null
     * 
     * @param strQuery
     *            查询语句
     * @param map
     *            命名参数及其值
     * @return Object
     */
    public Object getObject(String strQuery, Map map) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("queryString is " + strQuery);
        }

        Query query = HibernateSessionManager.currentSession().createQuery(strQuery);

        Iterator itor = map.keySet().iterator();
        while (itor.hasNext()) {
            String name = itor.next().toString();
            query.setParameter(name, map.get(name));
        }
        // Only the first result is returned, and the rest are closed; no match gives null.
        Iterator results = query.iterate();
        if (results.hasNext()) {
            Object first = results.next();
            // Closing matters because the iterator keeps its JDBC result set open until it is
            // exhausted or closed, and here it is dropped after one row.
            Hibernate.close(results);
            return first;
        }
        else
            return null;
    }
}

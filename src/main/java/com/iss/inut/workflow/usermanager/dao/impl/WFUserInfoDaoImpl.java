/*
 * Reads workflow users, roles and departments through Hibernate HQL, using createQuery and the
 * paging helper getList inherited from BaseHibernateDao. Single-user lookups bind named parameters
 * and return the first matching User or null. Association lookups join through the users, roles
 * and depts collections with distinct. The list and paged variants return id and cnName pairs,
 * building WHERE and IN clauses by concatenating filter values only after parsing them as longs.
 * Error handling differs by method: some print and rethrow WebException, others print it and
 * return null, and a few have no catch at all.
 */
package com.iss.inut.workflow.usermanager.dao.impl;

import com.iss.inut.base.PageResult;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.usermanager.dao.IWFUserInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.cfg.Configuration;

import org.apache.log4j.Logger;

/**
 * Holds no instance state besides the inherited base, so each call builds and runs its own Query.
 */
public class WFUserInfoDaoImpl extends BaseHibernateDao implements IWFUserInfoDao{
	
	/**
	 * Shared log4j logger; most methods write one info line naming the class and method before
	 * they query.
	 */
	static Logger logger = Logger.getLogger(WFUserInfoDaoImpl.class.getName());
	
	/**
	 * 通过登陆名和密码查找用户信息!
	 * @param String strLogName  登陆名
	 * @param String strPSW      密码
	 * @return User  匹配的用户信息,没有时返回null
	 */
	public User SelectUsersByLogNamePSW(String strLogName,String strPSW) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName()+ "," +"SelectUsersByLogNamePSW()通过登录名和密码查找用户信息!");
		User user = null;
		List list = new ArrayList();
		Query query = null;
		try {
			//查找登录名信息 
			String strHQL =" FROM User u WHERE u.loginName =:loginName and u.password=:psw";
			query = super.createQuery(strHQL);
			// Both values are bound as named parameters rather than concatenated into the HQL
			// string.
			query.setString("loginName",strLogName);
			query.setString("psw",strPSW);
			if(query!=null){
				list = query.list();
			}
			// Only the first row is used: if several users share the login name and password the
			// rest are ignored, and an empty result leaves user as null.
			if(list!=null && list.size()>0){
				user = (User)list.get(0);
				list = null;
				
			}
		} catch (WebException e) {
			// The WebException is printed and rethrown; exceptions of other types are not caught
			// here and propagate through the throws Exception clause.
			e.printStackTrace();
			throw e;
		}		
		return user;
	}
	
	/**
	 * 通过登陆名(用户ID)查找用户信息!
	 * @param String strLogName  登陆用户ID
	 * @return User  匹配的用户信息,没有时返回null
	 */
	public User SelectUsersByLogName(String strLogName) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName()+ "," +"SelectUsersByLogName()通过登录名查找用户信息!");
		User user = null;
		List list = null;
		Query query = null;
		try {
			//按用户ID查找用户信息 
			String strHQL =" FROM User u WHERE u.id =:loginName";
			query = super.createQuery(strHQL);
			// Despite the parameter name, the value is parsed as a long and compared with u.id, so
			// it must be a numeric user id; "abc" raises NumberFormatException, which is not
			// caught and reaches the caller.
			query.setLong("loginName",Long.parseLong(strLogName));
			if(query!=null){
				list = query.list();
			}
			if(list!=null && list.size()>0){
				user = (User)list.get(0);
				list = null;
				
			}
		} catch (WebException e) {
			e.printStackTrace();
			throw e;
		}		
		return user;
	}
	
	/**
	 * 通过登陆用户ID查找用户信息!
	 * @param long lUserID  登陆用户ID
	 * @return User  匹配的用户信息,没有时返回null
	 */
	public User SelectUsersByUserID(long lUserID) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectUsersByUserID()通过登录用户ID查找用户信息!");
		User user = null;
		List list = null;
		Query query = null;
		try {
			//按用户ID查找用户信息 
			String strHQL =" FROM User u WHERE u.id =:userID";
			query = super.createQuery(strHQL);
			// Same query as SelectUsersByLogName, but the id already arrives as a long, so there
			// is no parsing step that can fail.
			query.setLong("userID",lUserID);
			if(query!=null){
				list = query.list();
			}
			if(list!=null && list.size()>0){
				user = (User)list.get(0);
				list = null;
			}
		} catch (WebException e) {
			e.printStackTrace();
			throw e;
		}		
		return user;
	}
	
	/**
	 * 查找所有的用户信息!
	 * @return PageResult  分页返回所有的用户信息
	 */
	public PageResult SelectAllUsers(int iPageNo,int iPageSize) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName()+ "," +"SelectAllUsers()查找所有的用户信息!");
		PageResult pageResult = null;

		try {
			//查询用户信息
		    String strHQL = "FROM  User u";
		    // getList runs the HQL for page iPageNo of size iPageSize; a WebException reaching the
		    // catch is printed and null is returned instead of a PageResult.
		    pageResult=this.getList(strHQL,iPageNo,iPageSize);

		} catch (WebException e) {
			e.printStackTrace();
		} 
		return pageResult;
	}
	
	/*
	 * 过滤授权转授查询
	 */
	public PageResult queryUsersOfTransRight(HashMap map,int iPageNo,int iPageSize) throws Exception, WebException{
		PageResult pageResult = null;
		try {
			String officeID = "";
			String clientid = "";	
			// Both filters are optional, but a null map fails here with NullPointerException,
			// which the WebException catch does not handle.
			officeID = (String)map.get("OFFICEID");
			clientid = (String)map.get("CLIENTID");
			StringBuffer strHQL = new StringBuffer("FROM  User u ");
			if(officeID!=null && officeID.length()>0){
				// The office id is parsed to a long before concatenation, so a non-numeric value
				// raises NumberFormatException instead of reaching the HQL.
				strHQL.append(" WHERE u.officeId=" + Long.parseLong(officeID));	
			}
			if(clientid!=null && clientid.length()>0){
				// The client filter uses AND or WHERE depending on whether the office filter was
				// added. Example: OFFICEID "5" and CLIENTID "7" give "FROM  User u  WHERE
				// u.officeId=5 AND u.clientId=7"; CLIENTID alone gives "FROM  User u  WHERE
				// u.clientId=7".
				strHQL.append((officeID!=null && officeID.length()>0 ? " AND u.clientId=" : " WHERE u.clientId=") + Long.parseLong(clientid));
			}
			pageResult=this.getList(strHQL.toString(),iPageNo,iPageSize);
		} catch (WebException e) {
			e.printStackTrace();
		} 
		return pageResult;
	}
	/**
	 * 通过登陆名(用户ID)查找此用户担任的所对应的角色信息!
	 * @param String strLogName  登陆用户ID
	 * @return List  此用户担任的角色信息
	 */
	public List SelectRolesByLogName(String strLogName) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName()+ "," +"SelectRolesByLogName()通过登录名查找角色信息!");
		List list = null;
		Query query = null;
		try {
			//查找用户的角色信息 
			String strHQL ="SELECT distinct r FROM Role r, User u WHERE r in elements(u.roles) AND u.id =:loginName";
			// elements() expands the user's roles collection, and distinct keeps each role once
			// even if the join yields it repeatedly.
			query = super.createQuery(strHQL);
			// The login name must be a numeric user id; a non-numeric value throws
			// NumberFormatException past the catch.
			query.setLong("loginName",Long.parseLong(strLogName));
			if(query!=null){
				list = query.list();
			}

		} catch (WebException e) {
			e.printStackTrace();
			throw e;
		} 
		
		return list;
	}
	
	/**
	 * 通过登陆名(用户ID)查找此用户所在部门信息!
	 * @param String strLogName  登陆用户ID
	 * @return List 此用户所在部门信息
	 */
	public List SelectDeptsByLogName(String strLogName) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectDeptsByLogName()通过登录名查找部门信息!");
		List list = null;
		Query query = null;
		try {
			//查找用户所在部门信息 
			String strHQL ="SELECT distinct d FROM Department d, User u WHERE d in elements(u.depts) AND u.id = :loginName";
			// Same pattern as SelectRolesByLogName, walking the user's depts collection instead;
			// the result holds Department entities.
			query = super.createQuery(strHQL);
			query.setLong("loginName",Long.parseLong(strLogName));
			if(query!=null){
				list = query.list();
			}

		} catch (WebException e) {
			e.printStackTrace();
			throw e;
		} 
		
		return list;
	}
	/**
	 * 通过角色ID查找角色所对应的用户信息!
	 * @param String strRoleID  角色ID
	 * @return List 此角色担任的用户信息
	 */
	public List SelectUsersByRole(String strRoleID) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectUsersByRole()通过角色查找用户信息!");
		List list = null;
		Query query = null;
		try {
			//查找角色下的用户信息 
			String strHQL ="SELECT distinct u FROM User u,Role r WHERE u in elements(r.users) AND r.id =:enName";
			// Walks the role's users collection; the role id is parsed as a long, and distinct
			// returns each user once.
			query = super.createQuery(strHQL);
			query.setLong("enName",Long.parseLong(strRoleID));
			if(query!=null){
				list = query.list();
			}

		} catch (WebException e) {
			e.printStackTrace();
			throw e;
		} 
		
		return list;
	}
	/**
	 * 通过部门英文名查找部门所对应的用户信息!
	 * @param String strEnDeptName  部门英文名
	 * @return List 此部门的用户信息
	 */
	public List SelectUsersByDeptName(String strEnDeptName) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectUsersByDeptName()通过部门名称查找用户信息!");
		List list = null;
		Query query = null;
		try {
			//查找部门下的用户信息 
			String strHQL ="SELECT distinct u FROM  User u,Department d WHERE u in elements(d.users) AND d.enName =:enName";
			query = super.createQuery(strHQL);
			// The department is matched by its enName string, bound as a parameter, not by numeric
			// id.
			query.setString("enName",strEnDeptName);
			if(query!=null){
				list = query.list();
			}

		} catch (WebException e) {
			e.printStackTrace();
			throw e;
		} 
		
		return list;
	}
	/**
	 * 查找所有的机构信息!
	 * @return List 始终返回null
	 */
	public List SelectInstitutions()throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectInstitutions()查找机构信息!");
		return null;
	}
		
	/**
	 * 查找所有的用户信息!
	 * @param HashMap map        条件Map(包含查询的条件)
	 * @return ArrayList 返回所有的用户信息(每行为:用户ID,中文名)
	 */
	public ArrayList SelectAllUsers(HashMap map) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName()+ "," +"SelectAllUsers(map)查找所有的用户信息!");
		ArrayList list = null;
		Query query = null;
		try {
			// A null map skips the query and returns null; of the two values read from the map,
			// only OFFICEID narrows the result.
			if(map!=null){
				String officeID 		   = "";
				String clientid			   = "";
				officeID = (String)map.get("OFFICEID");
				clientid = (String)map.get("CLIENTID");
				// Because two properties are selected, each row is an Object[] holding u.id and
				// u.cnName rather than a User entity.
				StringBuffer strHQL = new StringBuffer("SELECT distinct u.id,u.cnName  FROM  User u ");
				if(officeID!=null && officeID.length()>0){
					strHQL.append(" WHERE u.officeId=" + Long.parseLong(officeID));
				}

				query = super.createQuery(strHQL.toString());
				if(query!=null){
					// The list() result is cast to ArrayList to match the declared return type.
					list = (ArrayList)query.list();
				}			
			}

		} catch (WebException e) {
			e.printStackTrace();
		} 
		
		return list;
	}
	
	public PageResult SelectAllUsers(HashMap map,int iPageNo,int iPageSize) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectAllUsers(map,int,int)查找所有的用户信息!");
		String officeID = "";
		String clientid = "";
		// Here a null map simply means no filter, unlike SelectAllUsers(map), which returns null
		// for it.
		if( map!=null){
			officeID = (String)map.get("OFFICEID");
			clientid = (String)map.get("CLIENTID");
		}
				
		StringBuffer queryString = new StringBuffer("SELECT distinct u.id,u.cnName FROM  User u "); 
		if(officeID!=null && officeID.length()>0)
			queryString.append("where u.officeId=" + Long.parseLong(officeID));
		queryString.append(" order by u.cnName");
		// There is no catch here, so NumberFormatException and any exception from getList go
		// straight to the caller.
		return this.getList(queryString.toString(),iPageNo,iPageSize);
	}
	
	/**
	 * 查找所有的角色信息!
	 * @param HashMap map        条件Map(包含查询的条件)
	 * @return ArrayList 返回所有的角色信息(每行为:角色ID,中文名)
	 */
	public ArrayList SelectAllRoles(HashMap map) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName()+ "," +"SelectAllRoles()查找所有的角色信息!");
		ArrayList list = null;
		Query query = null;
		try {
			if(map!=null){
				String officeID 		   = "";
				String clientid			   = "";
				officeID = (String)map.get("OFFICEID");
				clientid = (String)map.get("CLIENTID");
				
				StringBuffer strHQL = new StringBuffer("SELECT distinct r.id,r.cnName FROM  Role r ");
				if(officeID!=null && officeID.length()>0){
					strHQL.append("WHERE r.officeid =" + Long.parseLong(officeID));
				}
				if(clientid!=null && clientid.length()>0)
				{
					// Example with only CLIENTID "3": "SELECT distinct r.id,r.cnName FROM  Role r
					// WHERE r.clientid =3"; with both values, " AND r.clientid =" follows the
					// office clause.
					strHQL.append((officeID!=null && officeID.length()>0 ? " AND r.clientid =" : "WHERE r.clientid =") + Long.parseLong(clientid));
				}			
		        query = super.createQuery(strHQL.toString());
				if(query!=null){
					list = (ArrayList)query.list();
				}			
			}

		} catch (WebException e) {
			e.printStackTrace();
		} 
		
		return list;
	}
	public PageResult SelectAllRoles(HashMap map,int iPageNo,int iPageSize) throws Exception, WebException{
	
		String officeID = "";
		String clientid = "";
		if( map!=null){
			officeID = (String)map.get("OFFICEID");
			clientid = (String)map.get("CLIENTID");
		}
		
		StringBuffer queryString = new StringBuffer("SELECT distinct r.id,r.cnName FROM  Role r "); 
		if(officeID!=null && officeID.length()>0)
			queryString.append("WHERE r.officeid=" + Long.parseLong(officeID));
		if(clientid!=null && clientid.length()>0)
			queryString.append((officeID!=null && officeID.length()>0 ? " AND r.clientid=" : "WHERE r.clientid=") + Long.parseLong(clientid));
		queryString.append(" order by r.cnName");
		return this.getList(queryString.toString(),iPageNo,iPageSize);

	}
	/**
	 * 查找所有的部门信息!
	 * @param HashMap map        条件Map(未使用)
	 * @return PageResult 分页返回所有部门信息(每行为:部门ID,中文名)
	 */
	public PageResult SelectAllDepts(HashMap map,int iPageNo,int iPageSize) throws Exception, WebException{
		
		// The map is ignored; every department is paged with no filter and no ordering.
		String queryString = "SELECT distinct d.id,d.cnName FROM  Department d";
		return this.getList(queryString,iPageNo,iPageSize);
	}
	/**
	 * 查找所有的部门信息!
	 * @param HashMap map        条件Map(为null时不查询)
	 * @return ArrayList 返回所有部门信息(每行为:部门ID,中文名)
	 */
	public ArrayList SelectAllDepts(HashMap map) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectAllDepts()查找所有的部门信息!");
		ArrayList list = null;
		Query query = null;
		try {
			// The map acts only as a gate: null returns null, and any non-null map lists every
			// department.
			if(map!=null){
				String strHQL = "SELECT distinct d.id,d.cnName FROM  Department d ";	
				query = super.createQuery(strHQL);
				
				if(query!=null){
					list = (ArrayList)query.list();
				}			
			}

		} catch (WebException e) {
			e.printStackTrace();
		} 
		
		return list;
	}
	
	/**
	 * 通过用户IDs查找用户信息!
	 * @param ArrayList arrlist 存放人员ID的List
	 * @return ArrayList 返回用户的信息
	 */
	public ArrayList SelectUsersByUserIDs(ArrayList arrlist) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectUsersByUserIDs()通过用户ID查找用户信息!");
		ArrayList list = null;
		Query query = null;
		try {
			// An empty list skips the query and returns null; a null arrlist throws
			// NullPointerException here. Elements are cast to String, so other element types fail
			// with ClassCastException.
			if(arrlist.size()>0){
					//查找用户信息
					String strHQL = "SELECT distinct u.id,u.cnName  FROM User u WHERE u.id in (";
					String userIDs = "";
					for(int i=0;i<arrlist.size();i++){
						String userID = (String)arrlist.get(i);
						// IDs are numeric; parse them so the list cannot inject HQL
						userIDs = userIDs + (userID == null ? null : Long.valueOf(userID.trim())) + ",";
					}
					// Drops the trailing comma. Example: ["1"," 2 "] builds "1,2" and the HQL
					// "SELECT distinct u.id,u.cnName  FROM User u WHERE u.id in (1,2) order by
					// u.cnName"; a null element contributes the word null to the list.
					userIDs = userIDs.substring(0,userIDs.length()-1);
					strHQL    = strHQL + userIDs + ")";
					strHQL = strHQL + " order by u.cnName";
					query = super.createQuery(strHQL);
					if(query!=null){
						list = (ArrayList)query.list();
					}	
				
			}

		} catch (WebException e) {
			e.printStackTrace();
		} 
		
		return list;
	}
	
	/**
	 * 通过角色IDs查找角色信息!
	 * @param ArrayList arrlist 存放角色ID的List
	 * @return ArrayList 返回角色的信息
	 */
	public ArrayList SelectRolesByRoleIDs(ArrayList arrlist) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName() + "," +"SelectRolesByRoleIDs()通过角色ID查找角色信息!");
		ArrayList list = null;
		Query query = null;
		try {
			if(arrlist.size()>0){
				
				//查找角色信息
				String strHQL = "SELECT distinct r.id,r.cnName FROM  Role r where r.id in (";
				String roleIDs = "";
				for(int i=0;i<arrlist.size();i++){
					String roleID = (String)arrlist.get(i);
					// IDs are numeric; parse them so the list cannot inject HQL
					roleIDs = roleIDs + (roleID == null ? null : Long.valueOf(roleID.trim())) + ",";
				}
				// Same trailing-comma removal as SelectUsersByUserIDs, and the roles are likewise
				// sorted by cnName.
				roleIDs = roleIDs.substring(0,roleIDs.length()-1);
				strHQL    = strHQL + roleIDs + ")";
				strHQL = strHQL + " order by r.cnName";
				query = super.createQuery(strHQL);
				if(query!=null){
					list = (ArrayList)query.list();
				}				
			}

		} catch (WebException e) {
			e.printStackTrace();
		} 
		
		return list;
	}
	
	/**
	 * 通过部门IDs查找部门信息!
	 * @param ArrayList arrlist 存放部门ID的List
	 * @return ArrayList 返回部门的信息
	 */
	public ArrayList SelectDeptsByDeptIDs(ArrayList arrlist) throws Exception, WebException{
		logger.info(WFUserInfoDaoImpl.class.getName()+ "," +"SelectDeptsByDeptIDs()通过部门ID查找部门信息!");
		ArrayList list = null;
		Query query = null;
		try {
			if(arrlist.size()>0){
				
				//查找部门信息
				String strHQL = "SELECT distinct d.id,d.cnName FROM  Department d where d.id in (";
				String deptIDs = "";
				for(int i=0;i<arrlist.size();i++){
					String strDeptID = (String)arrlist.get(i);
					// IDs are numeric; parse them so the list cannot inject HQL
					deptIDs = deptIDs + (strDeptID == null ? null : Long.valueOf(strDeptID.trim())) + ",";
				}
				// Unlike the user and role versions, no order by is added, so the rows come back
				// in whatever order the database returns.
				deptIDs = deptIDs.substring(0,deptIDs.length()-1);
				strHQL    = strHQL + deptIDs + ")";
				query = super.createQuery(strHQL);
				if(query!=null){
					list = (ArrayList)query.list();
				}				
			}

		} catch (WebException e) {
			e.printStackTrace();
		} 
		
		return list;
	}
	
	public static void main(String[] args) {
		
		// Manual check: loads a Configuration from a local hibernate.cfg.xml, then asks
		// SelectUsersByUserIDs for ids 1 to 4.
		WFUserInfoDaoImpl imp = new WFUserInfoDaoImpl();
		Configuration cfg = new Configuration();
		
		try {
			File file = new File("D:\\workflow\\Src\\Java\\hibernate.cfg.xml");
			
			// A HibernateException thrown by configure is handled by the outer catch, so the
			// lookup is never attempted.
			cfg.configure(file);
			
			ArrayList list = new ArrayList();
			list.add("1");
			list.add("2");
			list.add("3");
			list.add("4");
			try {
				ArrayList arrlist = imp.SelectUsersByUserIDs(list);
				// Prints OK when at least four rows come back. A null result throws
				// NullPointerException here, which the generic Exception catch prints.
				if(arrlist.size()>=4){
					System.out.println("OK");
				}else{
					System.out.println("failed");
				}
			} catch (WebException e1) {
				
				e1.printStackTrace();
			} catch (Exception e1) {
				
				e1.printStackTrace();
			}
			
		} catch (HibernateException e) {
				
			e.printStackTrace();
		}

	}

}

/*
 * Hibernate-backed ITestDao. Insert goes through add and update through saveOrUpdate. Delete and
 * lookup use only the entity's id. Deletion first loads a fresh Test by primary key through
 * getSequ_NO and removes that loaded object, not the caller's instance. Lookup runs an HQL query
 * on id and returns the first row.
 */
package com.iss.inut.workflow.test.dao.impl;

import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.test.dao.ITestDao;
import com.iss.inut.workflow.test.entity.Test;

import java.util.List;

import net.sf.hibernate.Query;

/**
 * <br>
 * <b>功能：</b>TestDaoImpl<br>
 *
 */
public class TestDaoImpl extends BaseHibernateDao implements
		ITestDao {
	
	/**
	 * Turns an id into a loaded entity for deleteTestData by using the base DAO's primary-key
	 * lookup and casting the result to Test.
	 */
	public Test  getSequ_NO (Long ID)throws Exception {
        return (Test) getByPrimaryKey(new Test(),ID);
	}
	
	/**
	 * <b>方法：</b> 插入记录<br>
	 */
	public void insertTestData(Test testEntity) throws Exception {
		//从子类 testEntity对象中获得数据，保存数据值（从数据库表字段名和属性值映射文件中读取）
		add(testEntity);

	}

	/**
	 * <b>方法：</b> 更新记录<br>
	 */
	public void updateTestData(Test testEntity)  throws Exception {
		// Hibernate's saveOrUpdate decides from the entity's identifier whether to insert or
		// update, so this is not limited to rows that already exist.
		saveOrUpdate(testEntity);
	}

	/**
	 * <b>方法：</b> 删除记录<br>
	 */
	public void deleteTestData(Test testEntity) throws Exception {
		//	先查询对象 
		Test testbean = getSequ_NO(Long.valueOf(testEntity.getId()));
		// getId is a primitive long, so it is boxed with Long.valueOf to fit getSequ_NO; an id of
		// 0 is still looked up like any other.
		remove(testbean);
		}

	/**
	 * <b>方法：</b> 查询满足条件的商家记录对象<br>
	 * 
	 */
	public Test selectTestEntity( Test testEntity )throws Exception {
		Test testBean = null;
		//拼装查询条件
		String strHQL = " FROM Test t where t.id=:ID";
	
		Query query = null;
		query = super.createQuery(strHQL);
		// The name ID must match the :ID placeholder in strHQL exactly, or binding fails.
		query.setLong("ID",testEntity.getId());
		List list = query.list();
		
		// Only the first row is used; with a null or empty list testBean stays null and null is
		// returned.
		if(list != null && list.size()>0) {
			testBean = (Test)list.get(0);
		}
		
		return testBean;
	}

}

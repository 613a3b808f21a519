/*
 * Business layer over the Test record store. For insert, update, delete and single lookup it
 * fetches an ITestDao from BaseObjectFactory on each call and passes the Test entity straight to
 * it. No state is kept between calls, and any exception from the factory or the DAO reaches the
 * caller unchanged.
 */
package com.iss.inut.workflow.test.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.test.dao.ITestDao;
import com.iss.inut.workflow.test.entity.Test;

import java.util.List;

/**
 * <br>
 * <b>功能：</b>TestBiz<br>
 *
 */
public class TestBiz extends BaseBiz {

	/**
	 * 方法： 新增记录<br>
	 */
	public void addTestData(Test testEntity) throws Exception {
		//调用DAO完成商家数据插入 
		ITestDao testDao = (ITestDao) BaseObjectFactory.getBaseObject(ITestDao.class);
		// No checks are made here, so whatever entity the caller builds, including one with unset
		// fields, goes to the DAO as it is.
		testDao.insertTestData(testEntity);
	}

	/**
	 * 方法： 修改记录<br>
	 * 
	 */
	public void modifyTestData(Test testEntity) throws Exception {
		
		//调用DAO完成商家数据更新
		ITestDao testDao = (ITestDao) BaseObjectFactory.getBaseObject(ITestDao.class);
		testDao.updateTestData(testEntity);
		
	}

	/**
	 * 方法： 删除记录<br>
	 * 
	 */
	public void delTestData(Test testEntity) throws Exception {
		// Only the id of the entity matters here, because the DAO reloads the stored record by
		// that id and removes the loaded copy.
		ITestDao testDao = (ITestDao) BaseObjectFactory.getBaseObject(ITestDao.class);
		testDao.deleteTestData(testEntity);
	}

	/**
	 * 方法： 查询商家信息<br>
	 */
	public Test queryTestEntity(Test testEntity) throws Exception {
		
		ITestDao testDao = (ITestDao) BaseObjectFactory.getBaseObject(ITestDao.class);
		// Returns null when no record has the entity's id, since the DAO takes the first matching
		// row or gives null.
		return testDao.selectTestEntity(testEntity);
	}

	/**
	 * 方法： 查询商家数据<br>
	 * 参数：查询条件<br>
	 */
	public List queryTestDataList(Test testEntity) throws Exception {
		List testList = null;
		return testList;
	}

}

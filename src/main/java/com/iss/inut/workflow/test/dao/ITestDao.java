package com.iss.inut.workflow.test.dao;

import com.iss.inut.workflow.test.entity.Test;

/**
 * <br>
 * <b>功能：</b>ITestDao<br>
 *
 */
public interface ITestDao {
		/**
		 * <b>方法：</b> 插入记录<br>
		 */
		public void insertTestData(Test testEntity) throws Exception;

		/**
		 * <b>方法：</b> 更新记录<br>
		 */
		public void updateTestData(Test testEntity) throws Exception;

		/**
		 * <b>方法：</b> 删除记录<br>
		 */
		public void deleteTestData(Test testEntity) throws Exception;

		/**
		 * <b>方法：</b> 查询满足条件的商家记录对象<br>
		 * 
		 */
		public Test selectTestEntity(Test testEntity) throws Exception;
}

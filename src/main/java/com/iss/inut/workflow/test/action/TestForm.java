/*
 * A base form that gives TestCtrl a TestBiz obtained from BaseObjectFactory and a Test entity that
 * its handlers read, fill and replace.
 */
package com.iss.inut.workflow.test.action;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.test.bizlogic.TestBiz;
import com.iss.inut.workflow.test.entity.Test;

/**
 * WorkFlow 测试项目Struts Action ActionForm
 * 
 */public class TestForm extends BaseForm {

	private static final long serialVersionUID = 1L;
	 
 	protected TestBiz testBiz = (TestBiz)BaseObjectFactory.getBaseObject(TestBiz.class);
	/**
	 * Starts as a new Test; setTestEntity replaces it, for example with a query result.
	 */
	Test testEntity = new Test();
	/**
	 * 得到模块实体
	 * @return Test testBean
	 */
	public Test getTestEntity() {
		return testEntity;
	}
	/**
	 * 设置模块实体
	 * @param testEntity The Module 
	 */
	public void setTestEntity(Test testEntity) {
		this.testEntity = testEntity;
	}
}

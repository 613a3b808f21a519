/*
 * Holds the state shared by the search controller: a CurrentStepBiz looked up once per form
 * instance through BaseObjectFactory, a selected record ID that starts at -1, and the
 * creation-date range bounds kept as plain strings.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz;

/**
 * 工作流程查询Form类.
 * @ClassName: WFSearchForm.java
 * @Description: 流程查询Form类
 */
public class WFSearchForm extends BaseForm {

	private static final long serialVersionUID = 1L;

	/**
	 * 功能说明：CurrentStepBiz实例对象
	 */
	protected CurrentStepBiz currentStepBiz = ((CurrentStepBiz) BaseObjectFactory
			.getBaseObject(CurrentStepBiz.class));

	/** 选中记录的ID */
	private int selectedID = -1;

	//-----------------------------------------------------------------------
	// [Default Properties]
	//-----------------------------------------------------------------------

	String strbegindate = null; // 创建时间从
	/**
	 * Both date bounds start as null and are stored and returned as given, with no parsing or
	 * format check here.
	 */
	String strenddate = null;   // 创建时间至
	
	/**
	 * @return the selectedID
	 */
	public int getSelectedID() {
		return selectedID;
	}
	/**
	 * @param selectedID
	 *            the selectedID to set
	 */
	public void setSelectedID(int selectedID) {
		this.selectedID = selectedID;
	}

	public String getStrbegindate() {
		return strbegindate;
	}

	public String getStrenddate() {
		return strenddate;
	}

	public void setStrbegindate(String strbegindate) {
		this.strbegindate = strbegindate;
	}

	public void setStrenddate(String strenddate) {
		this.strenddate = strenddate;
	}
	
	
}

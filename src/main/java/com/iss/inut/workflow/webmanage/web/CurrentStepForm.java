/*
 * Holds the state behind the current-step pages: the current step record, a selected list index,
 * and the begin and end date strings that CurrentStepCtrl passes to its date-filtered query. It
 * also fetches a CurrentStepBiz from BaseObjectFactory when created, and the controller subclass
 * makes its business calls through it.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz;

/**
 * 描述：工作流实例表单类
 */
public class CurrentStepForm extends BaseForm {
	    
    private OsCurrentstep currentStepEntity = new OsCurrentstep(); //当前步骤实体类
   
    /**
     * Starts at -1 until setSelectedID supplies a chosen index.
     */
    private int selectedID = -1; //列表中多选框选中的索引
 
    /**
     * Looked up once per form instance at construction, so every handler on one instance shares
     * it.
     */
    protected CurrentStepBiz currentStepBiz = 
        (CurrentStepBiz)BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
    
    //根据条件查询 begindate
    String strbegindate = null;
    
    //根据条件查询 enddate
    String strenddate = null;
    
    /**
	 * 描述: 获得 currentStepEntity 实例,保存当前步骤信息的实例对象.
	 */
	public OsCurrentstep getCurrentStepEntity() {
		return this.currentStepEntity;
	}

	/**
	 * 描述: 获得 strbegindate,存放根据条件查找的开始日期
	 */
	public String getStrbegindate() {
		return strbegindate;
	}
	
	/**
	 * 描述: 设置 strbegindate,存放根据条件查找的开始日期
	 */
	public void setStrbegindate(String strbegindate) {
		this.strbegindate = strbegindate;
	}

	/**
	 * 描述: 获得 strenddate,存放根据条件查找的结束日期
	 */
	public String getStrenddate() {
		return strenddate;
	}
	
	/**
	 * 描述: 设置 strenddate,存放根据条件查找的结束日期
	 */
	public void setStrenddate(String strenddate) {
		this.strenddate = strenddate;
	}

    /**
	 * 描述: 获得列表中多选框选中的[索引好].
	 */
	public int getSelectedID() {
		return this.selectedID;
	}

	/**
	 * 描述: 设置 currentStepEntity 实例,保存当前步骤信息的实例对象.
	 */
	public void setCurrentStepEntity(OsCurrentstep currentStepEntity) {
		this.currentStepEntity = currentStepEntity;
	}

	/**
	 * 描述: 设置列表中多选框选中的[索引好].
	 */
	public void setSelectedID(int selectedID) {
		this.selectedID = selectedID;
	}
	
	/**
	 * 描述：设置实体信息
	 */
	public void setEntity(Object obj) {
	
		// Casts without a check, so an object that is not an OsCurrentstep throws
		// ClassCastException.
		this.setCurrentStepEntity((OsCurrentstep) obj);
	}

}

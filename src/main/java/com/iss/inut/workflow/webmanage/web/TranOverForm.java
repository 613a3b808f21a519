/*
 * Form state for TranOverCtrl: the TranOverBiz it queries through, a workflow entry and a step
 * entity, a selected entry id and step name, and two date conditions. Each condition starts as a
 * new ParamDateCondition, and search hands the finish-date one to the business layer.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.constants.ParamDateCondition;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.entity.po.OsWfentry;
import com.iss.inut.workflow.webmanage.bizlogic.TranOverBiz;

public class TranOverForm extends BaseForm {
    /**
     * Resolved through BaseObjectFactory on each form construction; TranOverCtrl reaches it as
     * biz.
     */
    protected TranOverBiz biz = (TranOverBiz)BaseObjectFactory.getBaseObject(TranOverBiz.class);
    private OsWfentry entryEntity = new OsWfentry(); // 流程实例对象
    private OsHistorystep stepEntity = new OsHistorystep();
    /**
     * Starts at -1 and keeps that value until set, just as the step name starts empty.
     */
    private long selectedEntryID = -1;
    private String selectedStepName = "";
    // 实例启动参数条件，用来接收设置的参数条件
    private ParamDateCondition pdcStepStartDate = new ParamDateCondition();
    // 实例完成参数条件，用来接收设置的参数条件
    private ParamDateCondition pdcStepFinishDate = new ParamDateCondition();


    public OsWfentry getEntryEntity() {
	return entryEntity;
    }
    public void setEntryEntity(OsWfentry entryEntity) {
	this.entryEntity = entryEntity;
    }
    public long getSelectedEntryID() {
	return selectedEntryID;
    }
    public void setSelectedEntryID(long selectedEntryID) {
	this.selectedEntryID = selectedEntryID;
    }
    public String getSelectedStepName() {
	return selectedStepName;
    }
    public void setSelectedStepName(String selectedStepName) {
	this.selectedStepName = selectedStepName;
    }
    public OsHistorystep getStepEntity() {
	return stepEntity;
    }
    public void setStepEntity(OsHistorystep stepEntity) {
	this.stepEntity = stepEntity;
    }
    public ParamDateCondition getPdcStepFinishDate() {
	return pdcStepFinishDate;
    }
    /**
     * Replacing the condition discards the initial empty ParamDateCondition, so passing null here
     * makes search hand null to the business layer.
     */
    public void setPdcStepFinishDate(ParamDateCondition pdcStepFinishDate) {
	this.pdcStepFinishDate = pdcStepFinishDate;
    }
    public ParamDateCondition getPdcStepStartDate() {
	return pdcStepStartDate;
    }
    public void setPdcStepStartDate(ParamDateCondition pdcStepStartDate) {
	this.pdcStepStartDate = pdcStepStartDate;
    }

}

/*
 * Form state behind HistoryStepCtrl: the selected history step entity, a selected id, the begin
 * and end date strings read by the date-filtered query, and the HistoryStepBiz instance the
 * controller calls.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.webmanage.bizlogic.HistoryStepBiz;

/**
 * <p>Title: 工作流</p>
 */

public class HistoryStepForm extends BaseForm {
    private OsHistorystep historyStepEntity = new OsHistorystep();
    private int selectedID = -1;

    /**
     * Obtained from BaseObjectFactory each time a form is constructed; subclasses call it directly
     * through this protected field.
     */
    protected HistoryStepBiz historyStepBiz = (HistoryStepBiz)BaseObjectFactory.getBaseObject(HistoryStepBiz.class);
    String strbegindate=null;
    String strenddate=null;

    public String getStrbegindate() {
	return strbegindate;
    }

    public void setStrbegindate(String strbegindate) {
	this.strbegindate = strbegindate;
    }

    public String getStrenddate() {
	return strenddate;
    }

    public void setStrenddate(String strenddate) {
	this.strenddate = strenddate;
    }

    public OsHistorystep getHistoryStepEntity() {
        return historyStepEntity;
    }

    public int getSelectedID() {
        return selectedID;
    }


    public void setHistoryStepEntity(OsHistorystep historyStepEntity) {
        this.historyStepEntity = historyStepEntity;
    }

    public void setSelectedID(int selectedID) {
        this.selectedID = selectedID;
    }

    /**
     * Generic entity setter that casts to OsHistorystep, so any other type throws
     * ClassCastException, while null is stored as is.
     */
    public void setEntity(Object obj) {
        setHistoryStepEntity( (OsHistorystep) obj);
    }

}

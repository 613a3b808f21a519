package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.entity.po.OsWfentry;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz;
import com.iss.inut.workflow.webmanage.bizlogic.WFControlBiz;

/**
 * 工作流监控Form类.
 * @ClassName: WFControlForm.java
 * @Description: 工作流监控Form类
 */


public class WFControlForm extends BaseForm {
	
	
	/** 	 
	 * 功能说明：WFControlBiz处理实例对象
	 */
	protected WFControlBiz biz = ((WFControlBiz) BaseObjectFactory
			.getBaseObject(WFControlBiz.class));
	
	/** 	 
	 * 功能说明：UserManagerBiz处理实例对象
	 */
	protected UserManagerBiz umbiz = ((UserManagerBiz) BaseObjectFactory
			.getBaseObject(UserManagerBiz.class));
	
	/** 	 
	 * 功能说明：CurrentStepBiz处理实例对象
	 */
	protected CurrentStepBiz csbiz = ((CurrentStepBiz) BaseObjectFactory
			.getBaseObject(CurrentStepBiz.class));
	
	/**
	 * 功能说明：流程定义对象
	 */
	private OsWfdefine defineEntity = new OsWfdefine();
	
	/**
	 * 功能说明：流程实例对象
	 */
	private OsWfentry entryEntity = new OsWfentry();
	
	/**
	 * 功能说明：人工介入步骤对象
	 */
	private OsSteps stepEntity = new OsSteps();
	
	/**
	 * 功能说明：选择的流程定义的ID
	 */
	private long selectedDefineID = -1;
	
	/**
	 * 功能说明：选择的流程实例的ID
	 */
	private long selectedEntryID = -1;
	
	/**
	 * 功能说明： 选择后续人工节点ID
	 */
	private long selectedStepCode = -1;
	
	/**
	 * 功能说明：选择的执行动作ID
	 */
	private long selectedActionCode = -1;
	
	/**
	 * 功能说明：选择的步骤ID
	 */
	private long selectedCurStepID = -1;

	/**
	 * 功能说明：选择的流程名称
	 */
	private String selectedDefineName = "";
	
	/**
	 * 功能说明：人工介入步骤名称
	 */
	private String selectedStepName = "";
	
	/**
	 * 功能说明：节点执行人
	 */
	private String selectedOwner = "";
	
	/**
	 * @return the defineEntity
	 */
	public OsWfdefine getDefineEntity() {
		// This starts as a new empty OsWfdefine, so the getter returns null only after
		// setDefineEntity(null).
		return defineEntity;
	}

	/**
	 * @param defineEntity the defineEntity to set
	 */
	public void setDefineEntity(OsWfdefine defineEntity) {
		// This replaces the instance made at construction. The argument is stored as given, not
		// copied.
		this.defineEntity = defineEntity;
	}

	/**
	 * @return the entryEntity
	 */
	public OsWfentry getEntryEntity() {
		// Like defineEntity, this starts as an empty OsWfentry rather than null.
		return entryEntity;
	}

	/**
	 * @param entryEntity the entryEntity to set
	 */
	public void setEntryEntity(OsWfentry entryEntity) {
		this.entryEntity = entryEntity;
	}
	
	/**
	 * @return the selectedDefineID
	 */
	public long getSelectedDefineID() {
		// All five long selection fields start at -1 and keep that value until their setters run,
		// so -1 means the field has not been set.
		return selectedDefineID;
	}

	/**
	 * @param selectedDefineID the selectedDefineID to set
	 */
	public void setSelectedDefineID(long selectedDefineID) {
		this.selectedDefineID = selectedDefineID;
	}
	
	/**
	 * @return the selectedEntryID
	 */
	public long getSelectedEntryID() {
		return selectedEntryID;
	}
	/**
	 * @param selectedEntryID the selectedEntryID to set
	 */
	public void setSelectedEntryID(long selectedEntryID) {
		this.selectedEntryID = selectedEntryID;
	}
	
	/**
	 * @return the stepEntity
	 */
	public OsSteps getStepEntity() {
		// This starts as an empty OsSteps rather than null.
		return stepEntity;
	}

	/**
	 * @param stepEntity the stepEntity to set
	 */
	public void setStepEntity(OsSteps stepEntity) {
		this.stepEntity = stepEntity;
	}

	/**
	 * @return the selectedDefineName
	 */
	public String getSelectedDefineName() {
		// The selected define name, step name and owner start as "", so reading them before any
		// setter runs gives an empty string, not null.
		return selectedDefineName;
	}

	/**
	 * @param selectedDefineName the selectedDefineName to set
	 */
	public void setSelectedDefineName(String selectedDefineName) {
		this.selectedDefineName = selectedDefineName;
	}
	/**
	 * @return the selectedStepName
	 */
	public String getSelectedStepName() {
		return selectedStepName;
	}

	/**
	 * @param selectedStepName the selectedStepName to set
	 */
	public void setSelectedStepName(String selectedStepName) {
		this.selectedStepName = selectedStepName;
	}

	/**
	 * @return the selectedOwner
	 */
	public String getSelectedOwner() {
		return selectedOwner;
	}

	/**
	 * @param selectedOwner the selectedOwner to set
	 */
	public void setSelectedOwner(String selectedOwner) {
		this.selectedOwner = selectedOwner;
	}

	/**
	 * @return the selectedCurStepID
	 */
	public long getSelectedCurStepID() {
		return selectedCurStepID;
	}

	/**
	 * @param selectedCurStepID the selectedCurStepID to set
	 */
	public void setSelectedCurStepID(long selectedCurStepID) {
		this.selectedCurStepID = selectedCurStepID;
	}

	
	/**
	 * @return the selectedActionCode
	 */
	public long getSelectedActionCode() {
		return selectedActionCode;
	}

	/**
	 * @param selectedActionCode the selectedActionCode to set
	 */
	public void setSelectedActionCode(long selectedActionCode) {
		this.selectedActionCode = selectedActionCode;
	}

	/**
	 * @return the selectedStepCode
	 */
	public long getSelectedStepCode() {
		return selectedStepCode;
	}

	/**
	 * @param selectedStepCode the selectedStepCode to set
	 */
	public void setSelectedStepCode(long selectedStepCode) {
		this.selectedStepCode = selectedStepCode;
	}
}

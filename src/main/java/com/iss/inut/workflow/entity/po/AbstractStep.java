/*
 * Holds the columns shared by current and history steps and exposes them through OSWorkflow's Step
 * interface. getActionId and getStepId read actionCode and stepCode. The copy constructor rebuilds
 * a step from another with the same persistent fields but without the transient display names. The
 * entry is held as an object, so getEntryId needs one set, and setEntryId swaps in a bare one
 * carrying only the id.
 */
package com.iss.inut.workflow.entity.po;

import com.iss.inut.base.BasePO;
import com.opensymphony.workflow.spi.Step;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 步骤(当前步骤及历史步骤的公共部分)
 */
public abstract class AbstractStep extends BasePO implements Serializable, Step {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	protected long id;
	/** 所属流程实例 */
	protected OsWfentry osWfentry;
	/** 动作 */
	protected int actionCode;
	/** 步骤 */
	protected int stepCode;
	/** 执行者 */
	protected String caller;
	/** 所有者 */
	protected String owner;
	/** 状态 */
	protected String status;
	/** 开始时间 */
	protected Date startDate;
	/** 完成时间 */
	protected Date finishDate;
	/** 期限 */
	protected Date dueDate;
	/** 执行者姓名(显示用) */
	protected transient String callerName;
	/** 步骤名称(显示用) */
	protected transient String stepName;

	/** default constructor */
	public AbstractStep() {
	}

	/** copy constructor */
	public AbstractStep(AbstractStep step) {
		// Copies references, so both steps share the same entry and Date objects; callerName and
		// stepName are not copied.
		this.id = step.id;
		this.osWfentry = step.osWfentry;
		this.actionCode = step.actionCode;
		this.stepCode = step.stepCode;
		this.caller = step.caller;
		this.owner = step.owner;
		this.status = step.status;
		this.startDate = step.startDate;
		this.finishDate = step.finishDate;
		this.dueDate = step.dueDate;
	}

	// Step

	public int getActionId() {
		return actionCode;
	}

	public int getStepId() {
		return stepCode;
	}

	public long getEntryId() {
		// Throws NullPointerException when no entry is set.
		return osWfentry.getId();
	}

	/** over SOAP a step carries its entry's id alone (ws/FlatBeanSerializerFactory) */
	public void setEntryId(long entryId) {
		// Replaces any loaded entry with a new object holding only the id; its other properties
		// stay unset.
		this.osWfentry = new OsWfentry();
		this.osWfentry.setId(entryId);
	}

	public long[] getPreviousStepIds() {
		// No previous step ids are kept; every call returns a new empty array.
		return new long[0];
	}

	// Property accessors

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public OsWfentry getOsWfentry() {
		return this.osWfentry;
	}

	public void setOsWfentry(OsWfentry osWfentry) {
		this.osWfentry = osWfentry;
	}

	public int getActionCode() {
		return this.actionCode;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

	public int getStepCode() {
		return this.stepCode;
	}

	public void setStepCode(int stepCode) {
		this.stepCode = stepCode;
	}

	public String getCaller() {
		return this.caller;
	}

	public void setCaller(String caller) {
		this.caller = caller;
	}

	public String getOwner() {
		return this.owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getFinishDate() {
		return this.finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public Date getDueDate() {
		return this.dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getCallerName() {
		return this.callerName;
	}

	public void setCallerName(String callerName) {
		this.callerName = callerName;
	}

	public String getStepName() {
		return this.stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}
}

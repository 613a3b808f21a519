/*
 * Records a step of a workflow entry that is still in progress; all of its fields live in
 * AbstractStep, and this class adds only the two constructors.
 */
package com.iss.inut.workflow.entity.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 当前步骤信息(流程正在进行的整个过程)
 */
public class OsCurrentstep extends AbstractStep implements Serializable {

	/** identifier serialVersionUID */
	private static final long serialVersionUID = 5359167782011550912L;

	/** default constructor */
	public OsCurrentstep() {
	}

	/** full constructor */
	public OsCurrentstep(OsWfentry osWfentry, int actionCode, int stepCode, String caller, Date finishDate,
			Date startDate, Date dueDate, String owner, String status) {
		// Writes the inherited fields directly and leaves the id unset.
		this.osWfentry = osWfentry;
		this.actionCode = actionCode;
		this.stepCode = stepCode;
		this.caller = caller;
		this.finishDate = finishDate;
		this.startDate = startDate;
		this.dueDate = dueDate;
		this.owner = owner;
		this.status = status;
	}

}

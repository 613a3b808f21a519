/*
 * Records a finished step of a workflow entry, keeping all of its data in the fields inherited
 * from AbstractStep.
 */
package com.iss.inut.workflow.entity.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 步骤列表(流程已完成的全过程)
 */
public class OsHistorystep extends AbstractStep implements Serializable {

	/** identifier serialVersionUID */
	private static final long serialVersionUID = 794815795515996539L;

	/** default constructor */
	public OsHistorystep() {
	}

	/** full constructor */
	public OsHistorystep(OsWfentry osWfentry, int actionCode, int stepCode, String caller, Date finishDate,
			Date startDate, Date dueDate, String owner, String status) {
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

	public OsHistorystep(AbstractStep step) {
		// Builds a history record from any AbstractStep, such as an OsCurrentstep, by passing it
		// to the superclass copy constructor.
		super(step);
	}

}

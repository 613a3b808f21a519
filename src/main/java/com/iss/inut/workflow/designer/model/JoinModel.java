/*
 * BounderModel subtype that also stores a finish type string and returns it unchanged.
 */
package com.iss.inut.workflow.designer.model;

public class JoinModel extends BounderModel{

	private static final long serialVersionUID = -6294961442157276900L;
	public String finishType;

	public String getFinishType() {
		return finishType;
	}

	public void setFinishType(String finishType) {
		this.finishType = finishType;
	}
	
	
}

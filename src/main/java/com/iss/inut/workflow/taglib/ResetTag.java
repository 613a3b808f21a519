/*
 * Input tag that changes only the inherited input type, to "reset".
 */
package com.iss.inut.workflow.taglib;

public class ResetTag extends BaseInputTag {

	private static final long serialVersionUID = 1L;
	
	public ResetTag() {
		super();
		type = "reset";
	}
}

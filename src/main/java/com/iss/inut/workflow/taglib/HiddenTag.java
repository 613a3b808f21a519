/*
 * Input tag that changes only the inherited input type, to "hidden".
 */
package com.iss.inut.workflow.taglib;

public class HiddenTag extends BaseInputTag {

	private static final long serialVersionUID = 1L;
	
	public HiddenTag() {
		super();
		type = "hidden";
	}
}

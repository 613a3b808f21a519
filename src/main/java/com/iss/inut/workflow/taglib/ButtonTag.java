/*
 * Input tag that changes only the inherited input type, to "button".
 */
package com.iss.inut.workflow.taglib;

public class ButtonTag extends BaseInputTag {

	private static final long serialVersionUID = 1L;
	
	public ButtonTag() {
		super();
		type = "button";
	}
}

/*
 * Input tag that changes only the inherited input type, to "checkbox".
 */
package com.iss.inut.workflow.taglib;

public class CheckBoxTag extends BaseInputTag {

	private static final long serialVersionUID = 1L;


	public CheckBoxTag() {
		super();
		type = "checkbox";
	}  


	
}

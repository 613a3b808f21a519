/*
 * Input tag that changes only the inherited input type, to "radio".
 */
package com.iss.inut.workflow.taglib;

public class RadioTag extends BaseInputTag {

	private static final long serialVersionUID = 1L;

	public RadioTag() {
		super();
		type = "radio";
	}
	
}

package com.iss.inut.workflow.taglib;

public class TextTag extends BaseInputTag {

	
	private static final long serialVersionUID = 1L;

	public TextTag() {
		super();
		// Assigned after super() so the text type overrides any base default.
		type = "text";
	}
	
	
}

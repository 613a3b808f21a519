package com.iss.inut.workflow.taglib;

public class SubmitTag extends BaseInputTag {

	private static final long serialVersionUID = 1L;

	public SubmitTag() {
		super();
		// Assigned after super() so every instance renders as a submit input.
		type = "submit";
	}
}

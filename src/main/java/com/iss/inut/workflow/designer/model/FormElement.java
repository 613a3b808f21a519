package com.iss.inut.workflow.designer.model;

import java.io.Serializable;

/**
 * A form element as a process uses it: whether it may be edited and whether it is shown.
 */
public class FormElement implements Serializable{

	private static final long serialVersionUID = 3360710452261815539L;

	private String id;

	private boolean enable;

	private boolean visible;

	public String getId(){
		return id;
	}

	public void setId(String id){
		this.id = id;
	}

	public boolean isEnable(){
		return enable;
	}

	public void setEnable(boolean enable){
		this.enable = enable;
	}

	public boolean isVisible(){
		return visible;
	}

	public void setVisible(boolean visible){
		this.visible = visible;
	}
}

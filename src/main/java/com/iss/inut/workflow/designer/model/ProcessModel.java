/*
 * Bounder model holding forms keyed by form id. A form whose id already exists replaces the older
 * one.
 */
package com.iss.inut.workflow.designer.model;

import java.util.HashMap;

public class ProcessModel extends BounderModel{
	private static final long serialVersionUID = -101570597607232633L;
	/**
	 * Created when the object is made, so it is non-null unless setForms is given null.
	 */
	public HashMap forms = new HashMap();
	public HashMap getForms() {
		return forms;
	}
	public void setForms(HashMap forms) {
		this.forms = forms;
	}
	public void addForm(Form form){
		if(forms == null){
			forms = new HashMap();
		}
		forms.put(form.getId(),form);
	}
	public void removeAllForm(){
		forms.clear();
	}
	public void removeForm(String formId){
		forms.remove(formId);
	}
	public Form getForm(String formId){
		return (Form)forms.get(formId);
	}
}

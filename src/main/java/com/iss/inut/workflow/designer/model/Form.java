/*
 * Form whose elements are kept by element id. Lookup, removal and contain checks create an empty
 * map first, so they work on a new form, while getElements still returns null until an element is
 * added or a map is set.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;
import java.util.HashMap;

public class Form implements Serializable{
	private static final long serialVersionUID = -6277479404570672086L;
	private String id;
	
	private HashMap elements;
	
	public HashMap getElements(){
		return elements;
	}
	public void setElements(HashMap elements){
		this.elements = elements;
	}
	public String getId(){
		return id;
	}
	public void setId(String id){
		this.id = id;
	}
	public void addElement(FormElement element){
		if(elements == null){
			elements = new HashMap();
		}
		// An element whose id already exists replaces the older element.
		elements.put(element.getId(), element);
	}
	public void removeElement(String elementId){
		if(elements == null){
			elements = new HashMap();
		}
		elements.remove(elementId);
	}
	public FormElement getElement(String elementId){
		if(elements == null){
			elements = new HashMap();
		}
		return (FormElement)elements.get(elementId);
	}
	/**
	 * A null map is left null here instead of being created.
	 */
	public void removeAllElement(){
		if(elements != null){
			elements.clear();
		}
	}
	public boolean containValue(FormElement element){
		if(elements == null){
			elements = new HashMap();
		}
		return elements.containsValue(element);
	}
	public boolean containKey(String key){
		if(elements == null){
			elements = new HashMap();
		}
		return elements.containsKey(key);
	}
}

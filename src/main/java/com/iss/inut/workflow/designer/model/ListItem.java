/*
 * Immutable label and value pair. toString returns the label, so widgets that render items through
 * toString show the label while code reads the value.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;

public class ListItem implements Serializable{

	private static final long serialVersionUID = -5863737404809143506L;
	private String itemValue;
	private String itemLabel;
	public ListItem(String itemLabel,String itemValue){
		this.itemLabel = itemLabel;
		this.itemValue = itemValue;
	}
	public String getItemValue(){
		return itemValue;
	}
	public String getItemLabel(){
		return itemLabel;
	}
	public String toString(){
		return itemLabel;
	}
}

/*
 * A named parameter holding a list of values that can be joined into one string and cloned.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;
import java.util.ArrayList;

public interface IModelParam extends Serializable{
	public String getName();
	public void setName(String name);
	public ArrayList getListValues();
	public String getString();
	public void addListValue(String value);
	public void setListValues(ArrayList listValues);
	public Object clone();
}

/*
 * Named parameter backed by a list of values. The list can start empty, be taken as given, or
 * start with one string.
 */
package com.iss.inut.workflow.designer.model;

import java.util.ArrayList;

public class ModelParamImpl implements IModelParam{
	private static final long serialVersionUID = 2397196123170116791L;
	private String name;
	private ArrayList listValues;
	
	public ModelParamImpl(){
		listValues = new ArrayList();
	}
	public ModelParamImpl(String name, ArrayList data){
		this.name = name;
		// The given list is stored as it is, not copied, so later edits by the caller show here; a
		// null list makes AbstractModel.addParam ignore this parameter.
		this.listValues = data;
	}
	public ModelParamImpl(String name, String data){
		this.name = name;
		this.listValues = new ArrayList();
		this.listValues.add(data);
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}
	public ArrayList getListValues() {
		return listValues;
	}
	public void addListValue(String value) {
		if(listValues == null){
			listValues = new ArrayList();
		}
		listValues.add(value);
	}
	public void setListValues(ArrayList listValues) {
		this.listValues = listValues;
	}
	/**
	 * Joins the values with commas, for example [a, b, c] gives "a,b,c". An empty list gives ""
	 * and a null list gives null.
	 */
	public String getString(){
		if(listValues == null){
			return null;
		}
		String ret = "";
		for(int i=0;i<listValues.size();i++){
			if(i != listValues.size() - 1){
				ret = ret + listValues.get(i) + ",";
			}else{
				ret = ret + listValues.get(i);
			}
		}
		return ret;
	}
	/**
	 * Copies each value by toString into a new list, so later edits to either list leave the other
	 * unchanged. A null list gives an empty one.
	 */
	public Object clone(){
		// The no-argument constructor gives the copy its own empty list before the values are
		// added.
		ModelParamImpl clone = new ModelParamImpl(); 
		clone.setName(this.getName()); 
		for(int i=0;listValues != null && i<listValues.size();i++){
			clone.addListValue(listValues.get(i).toString());
		}
		return clone;
	}
}

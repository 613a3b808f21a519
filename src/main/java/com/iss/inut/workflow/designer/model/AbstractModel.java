/*
 * Base model holding an id and a map of parameters keyed by parameter name, where adding a
 * parameter whose name is already present replaces the earlier one.
 */
package com.iss.inut.workflow.designer.model;

import java.util.HashMap;

abstract public class AbstractModel implements IModel{
	
	protected HashMap paramsMap = new HashMap();
	 
	protected String id;
	
	
	public void removeAllParams(){
		paramsMap.clear();
	}
	public void addParam(IModelParam param){
		// Null parameters, or ones with no name or value list, are dropped without notice.
		if(param != null && param.getName() != null && param.getListValues() != null){
			paramsMap.put(param.getName(), param);
		}
			
	}
	public HashMap getParams(){
		return paramsMap;
	}
	public IModelParam getParam(String paramName){
		return (IModelParam)paramsMap.get(paramName);
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}

/*
 * Model with an id and a map of named parameters that can be added, looked up or cleared.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;
import java.util.HashMap;

public interface IModel extends Serializable{
	public String getId();
	public void setId(String id);
	public HashMap getParams();
	public IModelParam getParam(String name);
	public void addParam(IModelParam param);
	public void removeAllParams();
}

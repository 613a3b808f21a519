/*
 * Collects init models by id in a lazily created map. getModels never returns null, and a repeated
 * id replaces the earlier model.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;
import java.util.HashMap;

public class FlowModels implements Serializable{
	private static final long serialVersionUID = 1409670331472801056L;
	private HashMap flowInfoMap;
	public void addFlowModel(InitModel model){
		if(flowInfoMap == null){
			flowInfoMap = new HashMap();
		}
		flowInfoMap.put(model.getId(), model);
	}
	public HashMap getModels(){
		if(flowInfoMap == null){
			flowInfoMap = new HashMap();
		}
		return flowInfoMap;
	}
}

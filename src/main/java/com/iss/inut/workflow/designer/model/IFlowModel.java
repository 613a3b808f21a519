/*
 * Contract for a flow: an id, single init and start models, and add and get pairs for the end,
 * process, subflow, split, join and route node collections.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;
import java.util.HashMap;

public interface IFlowModel extends Serializable{
	public String getId();
	public void setId(String id);
	public void setInitModel(InitModel model);
	public InitModel getInitModel() ;
	public StartModel getStartModel();
	public void setStartModel(StartModel startModel);
	/**
	 * The collection getters return HashMaps, which FlowModelImpl keys by node id.
	 */
	public void addEndModel(EndModel model);
	public HashMap getEndModels();
	public HashMap getProcessModels(); 
	public void addProcessModel(ProcessModel model);
	public void addSubflowModel(SubflowModel model);
	public HashMap getSubflowModels();
	public void addSplitModel(SplitModel model);
	public HashMap getSplitModels();
	public void addJoinModel(JoinModel model);
	public HashMap getJoinModels();
	public void addRouteModel(RouteModel model);
	public HashMap getRouteModels();  
}

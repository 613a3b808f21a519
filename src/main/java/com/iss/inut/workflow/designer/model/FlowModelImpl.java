/*
 * Flow graph model with one init model, one start model and separate maps of end, process, split,
 * join, subflow and route nodes, each keyed by node id. Each map is created on the first add of
 * its kind, so its getter returns null until then. Route models can also be replaced all at once
 * through setRouteModels. A node whose id is already present in its map replaces the earlier node
 * of the same kind.
 */
package com.iss.inut.workflow.designer.model;

import java.util.HashMap;

public class FlowModelImpl implements IFlowModel{
	private static final long serialVersionUID = 1409670331472801056L;
	private String id;
	private InitModel initModel;
	private StartModel startModel;
	private HashMap endModels;
	private HashMap processModels;
	private HashMap splitModels;
	private HashMap joinModels;
	private HashMap subflowModels;
	private HashMap routeModels;
	
	/**
	 * The id is read when the node is added, so changing a node's id afterwards leaves it stored
	 * under the old key; the same holds for every add method here.
	 */
	public void addRouteModel(RouteModel model){
		if(routeModels == null){
			routeModels = new HashMap();
		}
		routeModels.put(model.getId(), model);
	}
	public void addJoinModel(JoinModel model){
		if(joinModels == null){
			joinModels = new HashMap();
		}
		joinModels.put(model.getId(), model);
	}
	public void addSplitModel(SplitModel model){
		if(splitModels == null){
			splitModels = new HashMap();
		}
		splitModels.put(model.getId(), model);
	}
	public void addSubflowModel(SubflowModel model){
		if(subflowModels == null){
			subflowModels = new HashMap();
		}
		subflowModels.put(model.getId(), model);
	}
	public void addEndModel(EndModel model){
		if(endModels == null){
			endModels = new HashMap();
		}
		endModels.put(model.getId(), model);
	}
	/**
	 * The getters return the live maps, not copies, so edits made by callers change this flow
	 * directly.
	 */
	public HashMap getEndModels(){
		return endModels;
	}
	public HashMap getJoinModels() {
		return joinModels;
	}
	public HashMap getProcessModels() {
		return processModels;
	}
	public HashMap getSplitModels() {
		return splitModels;
	}
	public HashMap getSubflowModels() {
		return subflowModels;
	}
	public String getId(){
		return id;
	}
	public void setId(String id){
		this.id = id;
	}
	public void addProcessModel(ProcessModel model){
		if(processModels == null){
			processModels = new HashMap();
		}
		processModels.put(model.getId(), model);
	}
	public StartModel getStartModel() {
		return startModel;
	}
	public void setStartModel(StartModel startModel) {
		this.startModel = startModel;
	}
	public InitModel getInitModel() {
		return initModel;
	}
	public void setInitModel(InitModel model) {
		this.initModel = model;
	}
	public HashMap getRouteModels() {
		return routeModels;
	}
	public void setRouteModels(HashMap routeModels) {
		this.routeModels = routeModels;
	}
	
	
}

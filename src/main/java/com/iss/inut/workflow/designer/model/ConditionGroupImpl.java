package com.iss.inut.workflow.designer.model;

import java.util.ArrayList;

/**
 * The item list stays null until the first item is added, so getConditionItems can return null.
 */
public class ConditionGroupImpl implements IConditionGroup{
	private static final long serialVersionUID = -7797553816069557651L;
	private ArrayList conditionItems;
	private String label;
	public ConditionGroupImpl(){
		
	}
	public ConditionGroupImpl(String label){
		this.label = label;
	}
	public void addConditionItem(IConditionItem conditionItem){
		if(conditionItems == null){
			conditionItems = new ArrayList();
		}
		conditionItems.add(conditionItem);
	}
	public ArrayList getConditionItems(){
		return conditionItems;
	}
	public void setConditionItems(ArrayList conditionItems){
		this.conditionItems = conditionItems;
	}
	public String getLabel(){
		return label;
	}
	public void setLabel(String label){
		this.label = label;
	}
	@Override
	public void removeConditionItem(IConditionItem conditionItem) {
		if(conditionItems == null){
			return;
		}
		conditionItems.remove(conditionItem);
	}
	@Override
	public String getExpression() {
		if(conditionItems == null || conditionItems.size() == 0){
			return null;
		}
		// Items with a null or empty expression are skipped. Each item written after another is
		// preceded by its own link text.
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<conditionItems.size();i++){
			IConditionItem item  = (IConditionItem)conditionItems.get(i);
			if(item.getExpression() != null && item.getExpression().length() != 0){
				if(buffer.length() != 0){
					buffer.append(item.getLink());
				}
				buffer.append(item.getExpression());
			}
			
		}
		// A blank result becomes null, so callers get one signal for an empty group. This happens,
		// for example, when every item has an unknown operator.
		if(buffer.toString().trim().equals("")){
			return null;
		}
		return buffer.toString();
	}
	
	
}

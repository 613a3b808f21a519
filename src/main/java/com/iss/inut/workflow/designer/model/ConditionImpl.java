/*
 * Holds condition groups keyed by label, plus an id and link text. The map is created on the first
 * add, so before then lookups return null and removals do nothing.
 */
package com.iss.inut.workflow.designer.model;

import java.util.HashMap;
import java.util.Iterator;

public class ConditionImpl implements ICondition{
	private static final long serialVersionUID = 997000855436099885L;
	private HashMap conditionGroups;
	private String id;
	private String link;
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void addConditionGroup(IConditionGroup value){
		if(conditionGroups == null){
			conditionGroups = new HashMap();
		}
		// The label is read at add time, so a group whose label already exists replaces the older
		// one, and relabelling a group later leaves it under its old key.
		conditionGroups.put(value.getLabel(),value);
	}
	public IConditionGroup getConditionGroup(String label){
		if(conditionGroups == null){
			return null;
		}
		return (IConditionGroup)conditionGroups.get(label);
	}
	public HashMap getConditionGroups(){
		return conditionGroups;
	}
	public void setConditionGroups(HashMap all){
		this.conditionGroups = all;
	}
	public void removeConditionGroup(String label){
		if(conditionGroups == null){
			return ;
		}
		conditionGroups.remove(label);
	}
	/**
	 * True as soon as any group gives a non-null expression. With ConditionGroupImpl, a group
	 * whose items all lack a parameter, operator or value, or use an unknown operator, gives null
	 * and does not count.
	 */
	public boolean hasCondition(){
		if(conditionGroups == null){
			return false;
		}
		Iterator iterator = conditionGroups.keySet().iterator();
		for(;iterator.hasNext();){
			String title = (String)iterator.next();
			IConditionGroup impl = getConditionGroup(title);
			if(impl.getExpression() != null){
				return true;
			}
		}
		return false;
	}
}

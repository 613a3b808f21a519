/*
 * A condition built from labelled groups, with an id and link text. hasCondition reports whether
 * any group yields an expression.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;
import java.util.HashMap;

public interface ICondition extends Serializable{
	public String getId();
	public void setId(String id);
	public IConditionGroup getConditionGroup(String label);
	public HashMap getConditionGroups();
	public void setConditionGroups(HashMap conditionGroups);
	public void addConditionGroup(IConditionGroup conditionGroup);
	public void removeConditionGroup(String label);
	public String getLink();
	public void setLink(String link);
	public boolean hasCondition();
}

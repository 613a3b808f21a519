/*
 * A labelled, ordered list of condition items whose single expression joins the items' own
 * expressions.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;
import java.util.ArrayList;

public interface IConditionGroup extends Serializable{
	public String getLabel();
	public void setLabel(String label);
	public ArrayList getConditionItems();
	public void setConditionItems(ArrayList conditionItems);
	public void addConditionItem(IConditionItem conditionItem);
	public void removeConditionItem(IConditionItem conditionItem);
	public String getExpression();
}

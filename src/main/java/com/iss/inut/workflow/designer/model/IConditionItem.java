/*
 * One parameter, operator and value comparison with link text that can render itself as an
 * expression string.
 */
package com.iss.inut.workflow.designer.model;

import java.io.Serializable;

public interface IConditionItem extends Serializable{
	public String getLink();
	public void setLink(String link);
	public String getParameter();
	public void setParameter(String parameter);
	public String getOperator();
	public void setOperator(String operator);
	public String getParameterValue();
	public void setParameterValue(String parameterValue);
	public String getExpression();
}

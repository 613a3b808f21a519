/*
 * Builds one comparison as source text that reads the parameter from transientVars, reading a
 * missing parameter as "0". The six numeric operators compare a parsed double, while equals and
 * contain compare text. It returns null when parameter, operator or value is unset, and an empty
 * string for any other operator.
 */
package com.iss.inut.workflow.designer.model;

public class ConditionItemImpl implements IConditionItem{
	private static final long serialVersionUID = 997000855436099885L;
	private String operator;
	private String parameter;
	private String parameterValue;
	private String link;
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getParameter() {
		return parameter;
	}
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	public String getParameterValue() {
		return parameterValue;
	}
	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}
	
	public String getExpression() {
		if( parameterValue == null || parameter == null || operator == null){
			return null;
		}
		String appendVallue = "";
		// The value is inserted unquoted. For example, parameter amt, operator >= and value 100
		// give
		// Double.parseDouble(transientVars.get("amt")==null?"0":transientVars.get("amt").toString())
		// >= 100.
		if(operator.equals("<")||operator.equals("<=")||operator.equals(">")||operator.equals(">=")||operator.equals("!=")||operator.equals("==")){
			appendVallue = 	new StringBuffer().append("Double.parseDouble(transientVars.get(\"")
								.append(parameter)
								.append("\")==null?\"0\":transientVars.get(\"")
								.append(parameter)
								.append("\").toString()) ")
								.append(operator)
								.append(" ")
								.append(parameterValue).toString();	
		}else if(operator.equals("equals")){
			// equals and contain compare text, so the value is wrapped in quotes, its backslashes and
			// quotes escaped.
			appendVallue = 	new StringBuffer().append("(transientVars.get(\"")
								.append(parameter)
								.append("\")==null?\"0\":transientVars.get(\"")
								.append(parameter)
								.append("\").toString()).equals(\"")
								.append(parameterValue.replace("\\", "\\\\").replace("\"", "\\\""))
								.append("\")").toString();
		}else if(operator.equals("contain")){
			// Backslashes are escaped before quotes, so the backslashes added for quotes are not
			// doubled again; a value a"b is written as "a\"b" inside indexOf(...)!=-1.
			appendVallue = 	new StringBuffer().append("(transientVars.get(\"")
								.append(parameter)
								.append("\")==null?\"0\":transientVars.get(\"")
								.append(parameter)
								.append("\").toString()).indexOf(\"")
								.append(parameterValue.replace("\\", "\\\\").replace("\"", "\\\""))
								.append("\")!=-1").toString();
		}
		// An unknown operator leaves this empty, and ConditionGroupImpl then skips the item.
		return appendVallue; 
	}
}

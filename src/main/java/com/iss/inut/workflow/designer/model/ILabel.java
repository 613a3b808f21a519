/*
 * Anything that exposes a text label.
 */
package com.iss.inut.workflow.designer.model;

public interface ILabel{
	public String getLabel();
}

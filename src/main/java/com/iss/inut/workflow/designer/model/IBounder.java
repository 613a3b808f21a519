/*
 * Position and size of a shape as integer x, y, width and height.
 */
package com.iss.inut.workflow.designer.model;

public interface IBounder{
	public int getX();
	public int getY();
	public int getWidth();
	public int getHeight();
	
}

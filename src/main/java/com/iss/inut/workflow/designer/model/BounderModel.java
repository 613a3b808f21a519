package com.iss.inut.workflow.designer.model;

import java.util.ArrayList;

/**
 * Node with a position, a size and the lines that leave it. The line list stays null until the
 * first line is added.
 */
public class BounderModel extends LabelModel implements IBounder{

	private static final long serialVersionUID = -2311652470338573417L;

	private int x;

	private int y;

	private int width;

	private int height;

	private ArrayList lineModels;

	public int getX(){
		return x;
	}

	public void setX(int x){
		this.x = x;
	}

	public int getY(){
		return y;
	}

	public void setY(int y){
		this.y = y;
	}

	public int getWidth(){
		return width;
	}

	public void setWidth(int width){
		this.width = width;
	}

	public int getHeight(){
		return height;
	}

	public void setHeight(int height){
		this.height = height;
	}

	public ArrayList getLineModels(){
		return lineModels;
	}

	public void setLineModels(ArrayList lineModels){
		this.lineModels = lineModels;
	}

	public void addLineModel(LineModel lineModel){
		if(lineModels == null){
			lineModels = new ArrayList();
		}
		lineModels.add(lineModel);
	}
}

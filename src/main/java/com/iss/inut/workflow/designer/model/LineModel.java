/*
 * A connection from the source node object to the node named by next. It carries an optional
 * condition, an integer type and a direction string, and extends LabelModel.
 */
package com.iss.inut.workflow.designer.model;

public class LineModel extends LabelModel
{

	private static final long serialVersionUID = -3089454141140335389L;
	private ICondition condition;
	private BounderModel source;
	/**
	 * Only the target's id text is kept here, while source holds the node object itself.
	 */
	private String next;
	private int type;
	private String direction;
	public int getType(){
		return type;
	}
	public void setType(int type){
		this.type = type;
	}
	public LineModel(){
	}
	public LineModel(BounderModel source){
		this.source = source;
	}
	public ICondition getCondition(){
		return condition;
	}

	public void setCondition(ICondition conditions){
		this.condition = conditions;
	}

	public String getNext(){
		return next;
	}

	public void setNext(String next){
		this.next = next;
	}

	public BounderModel getSource(){
		return source;
	}

	public void setSource(BounderModel source){
		this.source = source;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}

}

package com.iss.inut.workflow.designer.model;

/**
 * Model with a display label. Equality stays by identity.
 */
public class LabelModel extends AbstractModel implements ILabel{

	private static final long serialVersionUID = 5473619021735517011L;

	protected String label;

	public String getLabel(){
		return label;
	}

	public void setLabel(String label){
		this.label = label;
	}
}

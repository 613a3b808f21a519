/*
 * Parameter-holding model with an id, all inherited from AbstractModel.
 */
package com.iss.inut.workflow.designer.model;

public class InitModel extends AbstractModel{

	private static final long serialVersionUID = -8111916013020886023L;

	
	
}

/*
 * A BounderModel subtype with no added fields or behaviour.
 */
package com.iss.inut.workflow.designer.model;

public class EndModel extends BounderModel{

	private static final long serialVersionUID = -6294961442157276900L;

	
	
}

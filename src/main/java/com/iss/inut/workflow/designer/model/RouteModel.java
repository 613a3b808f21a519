/*
 * Bounder model holding conditions keyed by condition id. Adding a condition whose id already
 * exists replaces the older one.
 */
package com.iss.inut.workflow.designer.model;

import java.util.HashMap;

public class RouteModel extends BounderModel{

	private static final long serialVersionUID = -6294961442157276900L;

	private HashMap conditions = new HashMap();

	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap getConditions(){
		return conditions;
	}

	public void addCondition(ICondition con){
		if(conditions == null){
			conditions = new HashMap();
		}
		conditions.put(con.getId(), con);
	}

	public void setConditions(HashMap conditions){
		this.conditions = conditions;
	}
	
	
}

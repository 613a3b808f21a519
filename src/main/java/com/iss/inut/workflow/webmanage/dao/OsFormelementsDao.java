/*
 * Declares add, get, update and delete for form elements, fetched one at a time by element id or
 * as a list by owning form id.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.workflow.entity.po.OsFormelements;

import java.util.List;

public interface OsFormelementsDao {

	public abstract OsFormelements getElementByID(long elementID)
			throws Exception;

	public abstract List getElementsByFormID(long formID)
			throws Exception;

	public abstract void addElement(OsFormelements formelements)
			throws Exception;
	
	public abstract void deleteElement(long elementID)
	    	throws Exception;
	
	public abstract void updateElement(OsFormelements formelements ) throws Exception;
	
	

}

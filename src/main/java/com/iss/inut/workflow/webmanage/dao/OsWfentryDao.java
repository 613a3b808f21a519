/*
 * Declares the data access for workflow entries: paged or full entry lists per definition, a paged
 * list of finished entries, reading and setting an entry's status, and generic add, update, remove
 * and primary-key fetch.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.constants.StateEnum;

import java.io.Serializable;
import java.util.List;

public interface OsWfentryDao {
    public  PageResult getEntryList(long lwfId,  int iPageNo,
			int iPageSize ) throws Exception;
	public  List getEntryList(long lwfId) throws Exception;
	public  PageResult getOverEntryList(int iPageNo,
			int iPageSize) throws Exception;
	
	/**
	 * setStatus takes a raw int while getStatus returns a StateEnum, so callers convert between
	 * the two.
	 */
	public void setStatus(long entryID, int nStatus) throws Exception;
	
	public StateEnum getStatus(long entryID) throws Exception;
	
	public void add(Object obj) throws Exception;
	
	public void update(Object obj,Serializable serializable)throws Exception;
	
	public void remove(Object obj)throws Exception;
	
	public Object getByPrimaryKey(Object clazz, Serializable serial)
      throws Exception ;
}

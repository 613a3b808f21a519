/*
 * Reads and writes workflow property sets through OsPropertysetDao, which is fetched from
 * BaseObjectFactory in every method. Current values are keyed by entry id alone, while history
 * values are keyed by entry id and action id.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.webmanage.dao.OsPropertysetDao;

import java.util.Map;

public class PropertySetBiz extends BaseBiz {
	public Map getCurrentPropertySet(long entryID) throws Exception{
		OsPropertysetDao propertySetDao = (OsPropertysetDao)BaseObjectFactory.getBaseObject(OsPropertysetDao.class);
		return propertySetDao.getCurrentPropertySet(entryID);
	}
	/**
	 * Unlike setPropertySet, this method takes the action as a long id rather than an int action
	 * code.
	 */
	public Map getHistoryPropertySet(long entryID,long actionID) throws Exception{
		OsPropertysetDao propertySetDao = (OsPropertysetDao)BaseObjectFactory.getBaseObject(OsPropertysetDao.class);
		return propertySetDao.getHistoryPropertySet(entryID, actionID);
	}
	/**
	 * Stores the caller's parameter map under the entry id and action code; whatever conversion or
	 * persistence it needs is done by the DAO.
	 */
	public void setPropertySet(long entryid,int actioncode,Map parameters) throws Exception {
		OsPropertysetDao propertySetDao = (OsPropertysetDao)BaseObjectFactory.getBaseObject(OsPropertysetDao.class);
		propertySetDao.setPropertySet(entryid, actioncode,parameters);
	}
}

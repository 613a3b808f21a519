/*
 * Wraps OsActionDao for action lookups, fetching the DAO from BaseObjectFactory on every call and
 * returning its result unchanged. Neither method keeps state, so they can be called in any order.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.webmanage.dao.OsActionDao;

public class OsActionBiz extends BaseBiz {

	public long getWfIdbyEntryId(long entryID)throws Exception{				        
        OsActionDao osactionDao = (OsActionDao)BaseObjectFactory.getBaseObject(OsActionDao.class);                                  
        return osactionDao.getWfIdbyEntryId(entryID);		
	}
	/**
	 * Finds one action by the pair of a workflow id and an action code.
	 */
	public OsAction getOsAction(long lwfid,int actionCode) throws Exception{
		OsActionDao osactionDao = (OsActionDao)BaseObjectFactory.getBaseObject(OsActionDao.class);                                  
        return osactionDao.getOsAction(lwfid,actionCode);			
	}
}

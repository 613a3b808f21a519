/*
 * Adds, updates and finds subflow records by handing each call to an OsSubflowDao taken from
 * BaseObjectFactory. The class keeps no state between calls.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.entity.po.OsSubflow;
import com.iss.inut.workflow.webmanage.dao.OsSubflowDao;

public class OsSubflowBiz extends BaseBiz {
	public void add(OsSubflow subflow) throws Exception {      
        OsSubflowDao dao = (OsSubflowDao)BaseObjectFactory.getBaseObject(OsSubflowDao.class);
        dao.add(subflow);
    }
	public void update(OsSubflow subflow) throws Exception {      
        OsSubflowDao dao = (OsSubflowDao)BaseObjectFactory.getBaseObject(OsSubflowDao.class);
        dao.update(subflow);
    }
	/**
	 * Looks up the subflow record by the id passed in as subwfid.
	 */
	public OsSubflow findSubflowBySubId(long subwfid) throws Exception{
		OsSubflowDao dao = (OsSubflowDao)BaseObjectFactory.getBaseObject(OsSubflowDao.class);
		return dao.findSubflowBySubId(subwfid);
	}
}

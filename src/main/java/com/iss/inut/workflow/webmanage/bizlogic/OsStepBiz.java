/*
 * Resolves workflow steps through OsStepsDao, fetched fresh from BaseObjectFactory on each call.
 * HistoryStepBiz calls getStepName once per history row to fill in its display name.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.webmanage.dao.OsStepsDao;

public class OsStepBiz extends BaseBiz {
	/**
	 * Returns only the name for the given workflow id and step code; use getOsStepByWfIdAndStep
	 * below when the whole step object is needed.
	 */
	public String getStepName(long wfID,int stepCode) throws Exception {		
		OsStepsDao osstepDao = (OsStepsDao)BaseObjectFactory.getBaseObject(OsStepsDao.class);                  
        return osstepDao.getStepName(wfID, stepCode);
	}
	/**
	 *  Description : 根据工作流ID和stepCode查询出工作流步骤os_step<br>
	 *  @param wfID
	 *  @param stepCode
	 *  @throws Exception
	 *  @see OsSteps
	 */
	public OsSteps getOsStepByWfIdAndStep(long wfID,int stepCode) throws Exception{
		OsStepsDao osstepDao = (OsStepsDao)BaseObjectFactory.getBaseObject(OsStepsDao.class);		
		return osstepDao.getOsStepByWfIdAndStep(wfID, stepCode);		
	}
}

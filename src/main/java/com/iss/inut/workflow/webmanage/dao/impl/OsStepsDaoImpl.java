/*
 * Looks up a step of a workflow definition by definition id and step code, passing named
 * parameters to the inherited getObject; one method returns the step's name and the other the step
 * itself.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.webmanage.dao.OsStepsDao;

import java.util.HashMap;

public class OsStepsDaoImpl extends BaseHibernateDao implements OsStepsDao{

	/* (non-Javadoc)
	 * @see com.iss.inut.workflow.webmanage.dao.OsStepsDao#getStepName(long, int)
	 */
	public String getStepName(long wfid, int stepCode) throws Exception {
        String strQuery = "from OsSteps where wfid=:wfid and code=:code order by id";
		HashMap temp = new HashMap();
		temp.put("wfid",new Long (wfid));
		temp.put("code",new Integer (stepCode));
		OsSteps obj = (OsSteps)getObject(strQuery,temp);
		// A missing step yields an empty string rather than null, so callers can use the result
		// directly as a label.
		return obj!=null ? obj.getName():"";
	}
	/* (non-Javadoc)
	 * @see com.iss.inut.workflow.webmanage.dao.OsStepsDao#getOsStepByWfIdAndStep(long, int)
	 */
	public OsSteps getOsStepByWfIdAndStep(long wfid, int stepCode) throws Exception {
        String strQuery = "from OsSteps where wfid=:wfid and code=:code order by id";
		HashMap temp = new HashMap();
		temp.put("wfid",new Long (wfid));
		temp.put("code",new Integer (stepCode));
		Object obj = getObject(strQuery,temp);
		return obj!=null ? (OsSteps)obj:null;
	}
}

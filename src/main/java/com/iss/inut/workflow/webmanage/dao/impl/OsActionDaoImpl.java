/*
 * Implements the action lookups with HQL queries run through the inherited getList. Each method
 * builds its query by joining the numeric arguments into the string, then uses only the first
 * returned row. When nothing matches, getOsAction returns null and getWfIdbyEntryId returns -1.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsWfentry;
import com.iss.inut.workflow.webmanage.dao.OsActionDao;

import java.util.List;

public class OsActionDaoImpl extends BaseHibernateDao implements OsActionDao {

  public OsActionDaoImpl() {
    // default
  }

  /* (non-Javadoc)
   * @see com.iss.inut.workflow.webmanage.dao.OsActionDao#getOsAction(long, int)
   */
  public OsAction getOsAction(long lwfid, int nactionid) throws Exception {

    // The arguments are long and int, so joining them into the string gives bare numeric literals
    // without quoting. For example, lwfid 5 and code 3 produce "... osWfdefine.id=5 and
    // action.code=3".
    String sql = "select distinct action from OsAction as action" +
        " where action.osWfdefine.id=" + lwfid +
        " and action.code=" + nactionid;
    List list = getList(sql);
    OsAction os = null;
    // Only the first row is used, and an empty or null list leaves the result null.
    if (list != null && list.size() > 0)
      os = (OsAction) list.get(0);
    else
      os = null;

    return os;
  }
  
  public long getWfIdbyEntryId(long entryID) throws Exception{
	    String sql = "select distinct entry from OsWfentry as entry where entry.id=" + entryID;
	    
	    List list = getList(sql);
	    // -1 is what comes back when no entry has that id, so callers must test for it instead of
	    // expecting an exception.
	    long wfid=-1;
	    if (list != null && list.size() > 0){
	    	OsWfentry oswfentry=(OsWfentry)list.get(0);
	    	// Walks from the entry to its osWfdefine association to read the definition id.
	    	wfid=oswfentry.getOsWfdefine().getId();
	    }
	    return wfid;
	  }


}

/*
 * Declares two lookups: a workflow action by definition id and action code, and the definition id
 * that owns an entry.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.workflow.entity.po.OsAction;

public interface OsActionDao {

  public abstract OsAction getOsAction(long lwfid, int ncode) throws Exception;

  public abstract long getWfIdbyEntryId(long entryID) throws Exception;

}

package com.iss.inut.workflow.webmanage.dao;

import java.util.Map;

public interface OsPropertysetDao {

  public abstract Map getCurrentPropertySet(long entryId) throws Exception;
  public abstract Map getHistoryPropertySet(long entryId, long actionCode)throws Exception;
  /**
   * actionCode is an int here but a long in getHistoryPropertySet, so callers may need to cast.
   */
  public abstract void setPropertySet(long entryId, int actionCode, Map parameters) throws Exception;

}

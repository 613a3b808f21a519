package com.iss.inut.workflow.webmanage.dao;

import java.util.Map;

public interface OsPropertysetDao {

  public abstract Map getCurrentPropertySet(long id) throws Exception;
  public abstract Map getHistoryPropertySet(long entryId, long step)throws Exception;
  /**
   * step is an int here but a long in getHistoryPropertySet, so callers may need to cast.
   */
  public abstract void setPropertySet(long id, int step, Map props) throws Exception;

}

/*
 * Declares queries over a user's step history. These are paged history and finished-step lists,
 * each with a date-filtered variant, plus workflow and step ids by action and entry, property
 * maps, and an entry's advice list.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.constants.ParamDateCondition;

import java.util.List;
import java.util.Map;

public interface OsHistorystepDao {

  public abstract PageResult getHistoryStepList(String userName, int iPageNo,
      int iPageSize) throws Exception;

  /**
   * Here the date range is two strings, from and to, while getOverStepListByCondition below takes
   * the range as one ParamDateCondition object.
   */
  public abstract PageResult getHistoryListByCondition(String userName,
      String from, String to, int iPageNo, int iPageSize) throws Exception;

  /**
   * Keyed by action code first, then entry id, which is the reverse of the argument order in
   * getPropertyset below.
   */
  public abstract List getWfIdandStepId(int actionCode, long entryId)
      throws Exception;

  /**
   * Overloaded: this one is keyed by entry and action code, the next by task id.
   */
  public abstract Map getPropertyset(long entryID, int actionCode) throws Exception;

  public abstract Map getPropertyset(String taskId) throws Exception;

  /**
   * Takes only the entry id, so any narrowing by step or user is left to the implementation.
   */
  public abstract List getHistoryAdvise(long entryId) throws Exception;

  public abstract PageResult getOverStepList(String userName, int iPageNo,
      int iPageSize) throws Exception;

  public abstract PageResult getOverStepListByCondition(String userName,
      ParamDateCondition pdc, int iPageNo, int iPageSize) throws Exception;

}

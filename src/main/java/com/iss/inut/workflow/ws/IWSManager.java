package com.iss.inut.workflow.ws;

import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.entity.po.OsWfdefine;

import java.util.Map;

/**
 * Workflow operations done for a named user that return entity arrays. IWSProxy offers the same
 * calls with List results and the business form's URL.
 */
public interface IWSManager
{
  /**
   * pageNo and pageSize select one page of the user's workflow definitions.
   */
  public OsWfdefine[] getList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  /**
   * The same page of definitions, only those of the given office and client (either may be empty).
   */
  public OsWfdefine[] getListById(String user, String officeId, String clientId, int pageNo, int pageSize)
    throws Exception, WebException;

  /**
   * Returns the id of the new entry, which doAction, setStatus and the property lookups then take
   * as entryId.
   */
  public long initialize(String user, long workflowId, int actionId, Map inputs)
    throws Exception, WebException;

  public void doAction(String user, long entryId, int actionId, Map inputs)
    throws Exception, WebException;

  public StateEnum getEntryState(long entryId)
    throws Exception, WebException;

  public void stopEntry(String user, long entryId)
    throws Exception, WebException;

  /**
   * The actions the user may take on the entry now; the (String, int, int) overload is the to-do list.
   */
  public OsAction[] getAvailableActions(String user, long entryId, Map inputs)
    throws Exception, WebException;

  public OsCurrentstep[] getAvailableActions(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public OsHistorystep[] getHistoryList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public OsHistorystep[] getFinishedList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public OsHistorystep[] getTrackList(String user, long entryId, int pageNo, int pageSize)
    throws Exception, WebException;

  public void setStatus(String user, long entryId, int status)
    throws Exception, WebException;

  public OsSteps[] getAllSteps(String user, long entryId)
    throws Exception, WebException;

  public OsFormelements[] getFormElements(String user, long entryId, int stepId)
    throws Exception, WebException;

  public Map getHistoryPropertyset(String user, long entryId, int stepId)
    throws Exception, WebException;

  /**
   * Finds one history record by its string id instead of by entry and step.
   */
  public Map getHistoryPropertyset(String user, String historyId)
    throws Exception, WebException;

  public Map getCurrentPropertyset(String user, long entryId)
    throws Exception, WebException;
}

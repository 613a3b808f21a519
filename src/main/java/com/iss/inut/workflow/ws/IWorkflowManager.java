package com.iss.inut.workflow.ws;

import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;

import java.util.List;
import java.util.Map;

/**
 * Workflow operations without a user parameter. Only stopEntry takes one.
 */
public abstract interface IWorkflowManager
{
  public abstract List getList(int pageNo, int pageSize)
    throws Exception, WebException;

  /**
   * Pages the definition list filtered by both officeId and clientId.
   */
  public abstract List getListById(String officeId, String clientId, int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract long initialize(long workflowId, int actionId, Map inputs)
    throws Exception, WebException;

  public abstract void doAction(long entryId, int actionId, Map inputs)
    throws Exception, WebException;

  public abstract List getAvailableActions(long entryId, Map inputs)
    throws Exception, WebException;

  public abstract List getAvailableSteps(int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract List getHistoryList(int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract List getFinishedList(int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract List getTrackList(long entryId, int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract void setStatus(long entryId, int status)
    throws Exception, WebException;

  public abstract List getAllSteps(long entryId)
    throws Exception, WebException;

  public abstract List getFormElements(long entryId, int stepId)
    throws Exception, WebException;

  public abstract Map getHistoryPropertyset(long entryId, int stepId)
    throws Exception, WebException;

  public abstract Map getHistoryPropertyset(String historyId)
    throws Exception, WebException;

  public abstract List getHistoryAdvise(long entryId)
    throws Exception, WebException;

  public abstract Map getCurrentPropertyset(long entryId)
    throws Exception, WebException;

  public abstract StateEnum getEntryState(long entryId)
    throws Exception, WebException;

  public abstract void stopEntry(String user, long entryId)
    throws Exception, WebException;
}

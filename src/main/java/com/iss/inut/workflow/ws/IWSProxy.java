package com.iss.inut.workflow.ws;

import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;

import java.util.List;
import java.util.Map;

/**
 * Same calls as IWSManager, but results come back as Lists, initialize and doAction carry the
 * business form's URL, and there are entry state and stop operations.
 */
public abstract interface IWSProxy
{
  public abstract List getList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract List getListById(String user, String officeId, String clientId, int pageNo, int pageSize)
    throws Exception, WebException;

  /**
   * Returns the new entry id, which the later calls take as entryId.
   */
  public abstract long initialize(String user, long workflowId, int actionId, String url, Map inputs)
    throws Exception, WebException;

  public abstract void doAction(String user, long entryId, int actionId, String url, Map inputs)
    throws Exception, WebException;

  public abstract List getAvailableActions(String user, long entryId, Map inputs)
    throws Exception, WebException;

  public abstract List getAvailableSteps(String user, long entryId, Map inputs)
    throws Exception, WebException;

  public abstract List getHistoryList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract List getFinishedList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract List getTrackList(String user, long entryId, int pageNo, int pageSize)
    throws Exception, WebException;

  public abstract void setStatus(String user, long entryId, int status)
    throws Exception, WebException;

  public abstract List getAllSteps(String user, long entryId)
    throws Exception, WebException;

  public abstract List getFormElements(String user, long entryId, int stepId)
    throws Exception, WebException;

  public abstract Map getHistoryPropertyset(String user, long entryId, int stepId)
    throws Exception, WebException;

  public abstract Map getHistoryPropertyset(String user, String historyId)
    throws Exception, WebException;

  public abstract Map getCurrentPropertyset(String user, long entryId)
    throws Exception, WebException;

  public abstract StateEnum getEntryState(long entryId)
    throws Exception, WebException;

  public abstract void stopEntry(String user, long entryId)
    throws Exception, WebException;

  public abstract void setWsdlUrl(String wsdlUrl);
}

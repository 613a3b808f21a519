/*
 * Declares the same workflow operations as IWSProxy, but without a user argument. The one
 * exception is stopEntry, which still takes a user. Results come back as Lists or Maps. Compared
 * with IWSProxy, this interface adds getHistoryAdvise, and its getAvailableSteps is paged by
 * pageNo and pageSize instead of taking an entry.
 */
package com.iss.inut.workflow.ws;

import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;

import java.util.List;
import java.util.Map;

public interface IWorkflowManager
{
  /**
   * Returns one page of workflow definitions, where pageNo and pageSize select the page.
   */
  public List getList(int pageNo, int pageSize)
    throws Exception, WebException;

  /**
   * Pages the definition list filtered by both officeId and clientId.
   */
  public List getListById(String officeId, String clientId, int pageNo, int pageSize)
    throws Exception, WebException;

  /**
   * Starts an entry of the workflow through actionId with the given inputs and returns a long id.
   */
  public long initialize(long workflowId, int actionId, Map inputs)
    throws Exception, WebException;

  public void doAction(long entryId, int actionId, Map inputs)
    throws Exception, WebException;

  public List getAvailableActions(long entryId, Map inputs)
    throws Exception, WebException;

  /**
   * Paged here, whereas IWSProxy's getAvailableSteps takes an entry and inputs.
   */
  public List getAvailableSteps(int pageNo, int pageSize)
    throws Exception, WebException;

  public List getHistoryList(int pageNo, int pageSize)
    throws Exception, WebException;

  public List getFinishedList(int pageNo, int pageSize)
    throws Exception, WebException;

  public List getTrackList(long entryId, int pageNo, int pageSize)
    throws Exception, WebException;

  public void setStatus(long entryId, int status)
    throws Exception, WebException;

  public List getAllSteps(long entryId)
    throws Exception, WebException;

  public List getFormElements(long entryId, int stepId)
    throws Exception, WebException;

  public Map getHistoryPropertyset(long entryId, int stepId)
    throws Exception, WebException;

  /**
   * Overload that finds the property set by a history record id instead of by entry and step.
   */
  public Map getHistoryPropertyset(String historyId)
    throws Exception, WebException;

  public List getHistoryAdvise(long entryId)
    throws Exception, WebException;

  public Map getCurrentPropertyset(long entryId)
    throws Exception, WebException;

  public StateEnum getEntryState(long entryId)
    throws Exception, WebException;

  /**
   * This is the only call in this interface that takes a user.
   */
  public void stopEntry(String user, long entryId)
    throws Exception, WebException;
}

/*
 * Declares the user-scoped workflow calls with List results, plus setWsdlUrl for the address those
 * calls use.
 */
package com.iss.inut.workflow.ws;

import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;

import java.util.List;
import java.util.Map;

/**
 * Same calls as IWSManager, but results come back as Lists, initialize and doAction carry the
 * business form's URL, and there are entry state and stop operations.
 */
public interface IWSProxy
{
  /**
   * Returns one page of workflow definitions for the given user, where pageNo and pageSize select
   * the page.
   */
  public List getList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public List getListById(String user, String officeId, String clientId, int pageNo, int pageSize)
    throws Exception, WebException;

  /**
   * Starts an entry of the given workflow through the given action and returns its long id. The
   * url is the business form's address.
   */
  public long initialize(String user, long workflowId, int actionId, String url, Map inputs)
    throws Exception, WebException;

  public void doAction(String user, long entryId, int actionId, String url, Map inputs)
    throws Exception, WebException;

  public List getAvailableActions(String user, long entryId, Map inputs)
    throws Exception, WebException;

  /**
   * Takes an entry and its inputs, unlike the paged getAvailableSteps in IWorkflowManager.
   */
  public List getAvailableSteps(String user, long entryId, Map inputs)
    throws Exception, WebException;

  public List getHistoryList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public List getFinishedList(String user, int pageNo, int pageSize)
    throws Exception, WebException;

  public List getTrackList(String user, long entryId, int pageNo, int pageSize)
    throws Exception, WebException;

  public void setStatus(String user, long entryId, int status)
    throws Exception, WebException;

  public List getAllSteps(String user, long entryId)
    throws Exception, WebException;

  public List getFormElements(String user, long entryId, int stepId)
    throws Exception, WebException;

  /**
   * Finds the history property set by entry and step. The next overload finds it by a history
   * record id instead.
   */
  public Map getHistoryPropertyset(String user, long entryId, int stepId)
    throws Exception, WebException;

  public Map getHistoryPropertyset(String user, String historyId)
    throws Exception, WebException;

  public Map getCurrentPropertyset(String user, long entryId)
    throws Exception, WebException;

  /**
   * Needs no user, unlike stopEntry below.
   */
  public StateEnum getEntryState(long entryId)
    throws Exception, WebException;

  public void stopEntry(String user, long entryId)
    throws Exception, WebException;

  /**
   * Sets the address that later calls go to.
   */
  public void setWsdlUrl(String wsdlUrl);
}

/*
 * Declares the data access for current workflow steps. It covers paged step lists filtered by user
 * and role arrays, by a date range, or by a caller-built select and where clause. It also declares
 * form lookups, running and listing actions, entry tracing, and generic add, update, remove and
 * primary-key fetch on untyped objects. Every method declares throws Exception, so callers must
 * catch or pass on a checked exception.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.base.PageResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface OsCurrentstepDao {

  /**
   * The two arrays are the filter, and iPageNo and iPageSize pick which slice comes back in the
   * PageResult.
   */
  public abstract PageResult getCurrentStepList(String[] userArray,
      String[] roleIdArray, int iPageNo, int iPageSize) throws Exception;

  /**
   * Takes the same arrays as the overload above, plus start and end dates passed as plain strings,
   * so callers must supply them in whatever format the implementation parses.
   */
  public abstract PageResult getCurrentStepListByCondition(String[] userArray,
      String[] roleIdArray, String strStartDate, String strEndDate, int iPageNo, int iPageSize)
      throws Exception;
  //同一类业务办理列表查询
  public abstract PageResult getCurrentStepListByBusiness(String[] userArray,
          String[] roleIdArray, String strSelect, String strWhere,List columnList, int iPageNo, int iPageSize)
          throws Exception;
  public abstract String getUserUrl(String entryId,String actionCode)throws  Exception;
  
  public abstract long getFormId(String formName) throws  Exception;
  
  public abstract List getFormElements(long entryId,long stepCode) throws  Exception;

  /**
   * doAction and getAvailableActions take the same user name, entry id and inputs map, so a caller
   * can list the actions first and then pass a chosen id to doAction.
   */
  public abstract void doAction(String userName, long entryId, int actionId,Map inputs)
      throws Exception;

  public abstract List getAvailableActions(String userName, long entryId,Map inputs)
      throws Exception;
  
  /**
   * Pages the current steps of one definition's entries, unlike the overload taking arrays.
   */
  public abstract PageResult getCurrentStepList(long wfId, int iPageNo,
      int iPageSize) throws Exception;
  /**
   * Keyed by entry id rather than step id, and the void return reports no count of removed rows.
   */
  public abstract void deleteCurrentStepByEntryID(long entryID) throws Exception;
  public abstract List traceEntry(long entryid) throws Exception;

  
  /**
   * These generic methods take Object, so the compiler does not check which entity type is passed
   * in.
   */
  public void add(Object obj) throws Exception;
  
  public void update(Object obj,Serializable serializable)throws Exception;
  
  public void remove(Object obj)throws Exception;
  
  public Object getByPrimaryKey(Object clazz, Serializable serial)
    throws Exception ;
  
  public abstract List getCurrentstepByEntryAndAction(long entryId, int actionCode)
  throws Exception;


}

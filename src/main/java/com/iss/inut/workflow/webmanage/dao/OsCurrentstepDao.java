package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.base.PageResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Current-step queries and actions for running workflow entries, plus generic persistence methods.
 */
public interface OsCurrentstepDao {

  public abstract PageResult getCurrentStepList(String[] param,
      String[] value, int pageSize, int pageIndex) throws Exception;

  public abstract PageResult getCurrentStepListByCondition(String[] param,
      String[] value, String param1, String value1, int pageSize, int pageIndex)
      throws Exception;
  //同一类业务办理列表查询
  public abstract PageResult getCurrentStepListByBusiness(String[] param,
          String[] value, String param1, String value1,List propertysetvalue, int pageSize, int pageIndex)
          throws Exception;
  /**
   * Takes entryid as a String, unlike the long used by the other entry-based methods here.
   */
  public abstract String getUserUrl(String userName,String entryid)throws  Exception;
  
  public abstract long getFormId(String entryid) throws  Exception;
  
  public abstract List getFormElements(long entryid,long formelementid) throws  Exception;

  public abstract void doAction(String userName, long entryId, int actionId,Map inputs)
      throws Exception;

  public abstract List getAvailableActions(String userName, long entryId,Map inputs)
      throws Exception;
  
  /**
   * Pages the current steps of one entry, unlike the overload that filters by parameter arrays.
   */
  public abstract PageResult getCurrentStepList(long entryId, int pageSize,
      int pageIndex) throws Exception;
  public abstract void deleteCurrentStepByEntryID(long entryID) throws Exception;
  public abstract List traceEntry(long entryid) throws Exception;

  
  /**
   * add, update, remove and getByPrimaryKey take Object, so they are not limited to current-step
   * entities.
   */
  public void add(Object obj) throws Exception;
  
  public void update(Object obj,Serializable serializable)throws Exception;
  
  public void remove(Object obj)throws Exception;
  
  public Object getByPrimaryKey(Object clazz, Serializable serial)
    throws Exception ;
  
  /**
   * Filters on the stepid argument, whatever the method name says.
   */
  public abstract List getCurrentstepByEntryAndAction(long entryId, int stepid)
  throws Exception;


}

/*
 * Declares the data access for workflow definitions: paged and unpaged lists, a filtered page by
 * office and client ids or by a parameter map, the state of one definition, and generic add,
 * update, remove, primary-key fetch and raw query.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.constants.StateEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public interface OsWfdefineDao{

  public PageResult getDefineList(int iPageNo, int iPageSize) throws Exception;

  /**
   * The office and client ids are strings here, unlike the long ids used elsewhere in these
   * interfaces.
   */
  public PageResult getDefineListById(String officeid, String clientid, int iPageNo,
      int iPageSize) throws Exception;

  /**
   * The filter keys in this untyped HashMap must match what the implementation reads, since the
   * compiler cannot check them.
   */
  public PageResult getDefineList(HashMap param, int iPageNo, int iPageSize)throws Exception;

  public List getDefineList() throws Exception;

  /**
   * Returns the state as a StateEnum rather than a raw int.
   */
  public StateEnum getDefineState(long lwfId) throws Exception;
  
  public void add(Object obj) throws Exception;
  
  public void update(Object obj,Serializable serializable)throws Exception;
  
  public void remove(Object obj)throws Exception;
  
  public Object getByPrimaryKey(Object clazz, Serializable serial)
    throws Exception ;
  
  //hql语句查询
  public List getList(String hql) throws Exception;
}

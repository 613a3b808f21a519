/*
 * Declares the data access for form definitions: lookup by id or by a list of ids, paged or
 * unpaged listing, filtered paging through a parameter map, and add, update and delete.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.entity.po.OsForms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface OsFormsDao {

  /**
   * Takes and returns a raw ArrayList, so element types are not checked at compile time.
   */
  public abstract ArrayList queryFormsByFormIDs(ArrayList formIDs)
      throws Exception;

  public abstract PageResult queryAllForm(HashMap params, int iPageNo,
      int iPageSize) throws Exception;

  public abstract void addForm(OsForms forms) throws Exception;
  
  public abstract void updateForm(OsForms forms) throws Exception;

  /**
   * Overloaded: with page arguments it returns a PageResult, without them an unpaged List.
   */
  public abstract PageResult getFormList(int iPageNo, int iPageSize)
      throws Exception;

  public abstract List getFormList() throws Exception;

  public abstract OsForms getFormByFormID(long formID) throws Exception;
  
  public abstract void deleteForm(long formID)throws Exception;

}

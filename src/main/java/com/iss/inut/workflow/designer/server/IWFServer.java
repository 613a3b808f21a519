/*
 * Declares the server-side operations of a workflow designer: turning an XML description into a
 * flow model, creating, saving, loading, deleting and listing flow definitions, and looking up
 * users, roles, departments and forms either page by page or by a list of ids. Every operation
 * reports failure only through WFException, and most take or return untyped HashMap and ArrayList
 * values.
 */
package com.iss.inut.workflow.designer.server;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.util.WFException;

import java.util.ArrayList;
import java.util.HashMap;

public interface IWFServer {

  public IFlowModel importFromXml(String pXMLFlowModelDesc) throws WFException;

  public InitModel create(InitModel pInitModel) throws WFException;

  /**
   * Takes its input as an untyped map and returns a String; which keys are read is left to the
   * implementing class.
   */
  public String save(HashMap pParameters) throws WFException;

  public IFlowModel load(String preDefineId) throws WFException;

  public void delete(String preDefineId) throws WFException;

  public ArrayList list(HashMap pParameters) throws WFException;

  public PageResult getAllUsers(HashMap pParameters) throws WFException;

  public PageResult getAllRoles(HashMap pParameters) throws WFException;

  public PageResult getAllDepts(HashMap pParameters) throws WFException;

  public ArrayList getFormsByIds(ArrayList formIds) throws WFException;

  public PageResult getAllForms(HashMap pParam) throws WFException;

  public ArrayList getFormElements(String pFormId) throws WFException;

  public ArrayList getUsersByIds(ArrayList pResourceIds) throws WFException;

  public ArrayList getRolesByIds(ArrayList pResourceIds) throws WFException;

  public ArrayList getDeptsByIds(ArrayList pResourceIds) throws WFException;

}

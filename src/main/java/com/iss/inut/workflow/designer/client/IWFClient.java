package com.iss.inut.workflow.designer.client;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.util.WFException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * workflow c/s interface.
 */
public interface IWFClient {
  /**
   *
   * @param model InitModel
   * @return InitModel
   * @throws WFException
   */
  InitModel create(InitModel model) throws WFException;

  /**
   *
   * @param value HashMap
   * <li>wfId 工作流编号
   * <li>flow 工作流对象
   * @return String
   * @throws WFException
   */
  String save(HashMap value) throws WFException;

  /**
   *
   * @param id String
   * @return IFlowModel
   * @throws WFException
   */
  IFlowModel load(String id)throws WFException;

  /**
   *
   * @param id String
   * @throws WFException
   */
  void delete(String id)throws WFException;

  /**
   *
   * @return ArrayList
   * @throws WFException
   */
  public ArrayList list(HashMap value) throws WFException;

  /**
   * 获得所有用户
   * @return PageResult
   * @throws WFException
   */
  PageResult getAllUsers(HashMap condition) throws WFException;

  /**
   * 获得所有角色
   * @return PageResult
   * @throws WFException
   */
  PageResult getAllRoles(HashMap condition) throws WFException;

  /**
   * 获得所有部门
   * @return PageResult
   * @throws WFException
   */
  PageResult getAllDepts(HashMap condition) throws WFException;

  /**
   * 获取流程关联的所有表单
   * @param formIds ArrayList
   * @return ArrayList
   */
  ArrayList getFormsByIds(ArrayList formIds) throws WFException;

  /**
   * 获取所有表单
   * @param condition HashMap
   * @return PageResult
   * @throws WFException
   */
  PageResult getAllForms(HashMap condition)throws WFException;

  /**
   * 获取所有工作流定义
   * @param condition HashMap
   * @return PageResult
   */
  PageResult getAllWfDefine(HashMap condition)throws WFException;

  /**
   * 获取工作流定义
   * @param wfId String
   * @return String[]
   * @throws WFException
   */
  String[] getWfDefineById(String wfId)throws WFException;

  /**
   * 获取表单元素
   * @param formId String
   * @return ArrayList
   * @throws WFException
   */
  ArrayList getFormElements(String formId)throws WFException;

  /**
   * 通过一组编号获取用户集
   * @param userIds ArrayList
   * @return ArrayList
   * @throws WFException
   */
  ArrayList getUsersByIds(ArrayList userIds)throws WFException;

  /**
   * 通过一组编号获取角色集
   * @param roleIds ArrayList
   * @return ArrayList
   * @throws WFException
   */
  ArrayList getRolesByIds(ArrayList roleIds)throws WFException;

  /**
   * 通过一组编号获取部门集
   * @param deptIds ArrayList
   * @return ArrayList
   * @throws WFException
   */
  ArrayList getDeptsByIds(ArrayList deptIds)throws WFException;
  
  IFlowModel importFromXml(String xmlData)throws WFException;
}

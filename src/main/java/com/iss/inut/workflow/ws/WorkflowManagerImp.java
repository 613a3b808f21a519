package com.iss.inut.workflow.ws;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz;
import com.iss.inut.workflow.webmanage.bizlogic.HistoryStepBiz;
import com.iss.inut.workflow.webmanage.bizlogic.PropertySetBiz;
import com.iss.inut.workflow.webmanage.bizlogic.WFControlBiz;

import java.util.List;
import java.util.Map;

/**
 * 工作流本地接口实现类
 */
class WorkflowManagerImp implements IWorkflowManager {
  /**
   * The user every call acts for. It is set once by the constructor, which WorkflowManager calls
   * reflectively with a single String.
   */
  private String m_userId;
  
  /**
   * 构造函数
   * @param userId String
   * @throws Exception
   * @throws WebException
   */
  public WorkflowManagerImp (String userId) throws Exception, WebException {
    m_userId = userId;
  }
  
  /**
   * 获得全部的流程定义列表
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getList(int start, int pageSize) throws Exception, WebException {
    // The business object is requested from BaseObjectFactory on every call.
    WFControlBiz wfBiz = (WFControlBiz) BaseObjectFactory.getBaseObject(WFControlBiz.class);
    // getDefineList returns a paged result, and only its list is passed back.
    return wfBiz.getDefineList(start, pageSize).getList();
  }

  public java.util.List getListById( String officeid, String clientid,int start, int pageSize) throws java.lang.Exception, WebException {
    WFControlBiz wfBiz = (WFControlBiz) BaseObjectFactory.getBaseObject(WFControlBiz.class);
    // Same as getList, but the definitions are selected by office id and client id.
    return wfBiz.getDefineListById(officeid, clientid, start, pageSize).getList();
  }

  /**
   * 初始化一个工作流
   * @param wfId long
   * @param initialAction int
   * @param params Map
   * @return long
   * @throws Exception
   * @throws WebException
   */
  public long initialize(long wfId, int initialAction, Map params) throws Exception, WebException {
    WFControlBiz wfBiz = (WFControlBiz) BaseObjectFactory.getBaseObject(WFControlBiz.class);
    // initialAction and params are forwarded unchanged, with m_userId as the acting user.
    return wfBiz.initialize(m_userId, wfId, initialAction, params);
  }

  /**
   *执行工作流一步
   * @param wfId long
   * @param actionId int
   * @throws Exception
   * @throws WebException
   */
  public void doAction(long wfId, int actionId,Map params) throws Exception, WebException {
    CurrentStepBiz currStepBiz = (CurrentStepBiz) BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
    // The step runs as m_userId. The params map is passed through to the business layer as given.
    currStepBiz.doAction(m_userId, wfId, actionId,params);
  }

  /**
   * 获取某一工作流的可执行步骤
   * @param wfId long
   * @param params Map
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getAvailableActions(long wfId,Map params) throws Exception, WebException {
    try {
      // Only WebException is logged before being rethrown unchanged. Other exceptions pass through
      // without logging.
      CurrentStepBiz currStepBiz = (CurrentStepBiz) BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
      return currStepBiz.getAvailableActions(m_userId, wfId,params);
    } catch (WebException ex) {
      ex.printStackTrace();
      throw ex;
    }
  }

  /**
   * 获的可用步骤列表（即某用户的待办列表）
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getAvailableSteps(int start, int pageSize) throws Exception, WebException{
    CurrentStepBiz currentStepBiz = (CurrentStepBiz) BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
    // Returns one page of the current steps of m_userId, starting at start, with at most pageSize
    // entries as defined by the business layer.
    return currentStepBiz.selectCurrentStepEntitys(m_userId, start, pageSize).getList();
  }

  /**
   * 获的工作流实例已完成步骤的列表（即某用户正在跟踪的实例列表）
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getHistoryList(int start, int pageSize) throws Exception, WebException {
    HistoryStepBiz histoStepBiz = (HistoryStepBiz) BaseObjectFactory.getBaseObject(HistoryStepBiz.class);
    // Returns one page of the history steps of m_userId, starting at start.
    return histoStepBiz.selectHistoryStepEntitys(m_userId, start, pageSize).getList();
  }

  /**
   * 获得已完成列表，本接口暂不实现
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getFinishedList(int start, int pageSize) throws Exception,
      WebException {
    // Always returns null. Callers must handle a null list rather than an empty one.
    return null;
  }

  /**
   * 获取某一工作流的跟踪列表，本接口暂不实现
   * @param entryId long
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getTrackList(long entryId, int start, int pageSize) throws Exception,
      WebException {
    // Always returns null.
    return null;
  }

  /**
   * 设置工作流实例的状态
   * @param entryId long
   * @param state int
   * @throws Exception
   * @throws WebException
   */
  public void setStatus(long entryId, int state) throws Exception,
      WebException {
    WFControlBiz wfControlBiz = (WFControlBiz) BaseObjectFactory.getBaseObject(WFControlBiz.class);
    // The state is passed through as a raw int for the business layer to interpret.
    wfControlBiz.setStatus(m_userId, entryId, state);
  }

  /**
   * 获取全部步骤，本接口暂不实现
   * @param entryId long
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getAllSteps(long entryId) throws Exception, WebException {
    // Always returns null.
    return null;
  }

  /**
   * Returns the form elements of a step in an entry. WorkflowManager passes its action id as
   * stepId.
   */
  public List getFormElements(long entryId,int stepId) throws Exception, WebException {
      try
      {
          CurrentStepBiz currentStepBiz = (CurrentStepBiz) BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
          return currentStepBiz.getFormElements(entryId,stepId);
      } catch (WebException ex)
      {
          ex.printStackTrace();
          throw ex;
      }
  }


  /**
   * 获取历史属性集
   * @param entryId long 流程实例ID
   * @param actionId int 步骤ID
   * @return Map
   * @throws Exception
   * @throws WebException
   */
  public Map getHistoryPropertyset(long entryId, int actionId) throws Exception, WebException {
  // This overload selects the history property set by entry and action. The String overload below
  // selects it by task id.
  try {
    HistoryStepBiz historyStepBiz = (HistoryStepBiz) BaseObjectFactory.getBaseObject(HistoryStepBiz.class);
    return historyStepBiz.getPropertyset(entryId, actionId);
  } catch (WebException ex) {
    ex.printStackTrace();
    throw ex;  
    }
  }

    public Map getHistoryPropertyset(String taskId) throws Exception, WebException {
    try {
      HistoryStepBiz historyStepBiz = (HistoryStepBiz) BaseObjectFactory.getBaseObject(HistoryStepBiz.class);
      // Looks up the property set by task id alone. The user id is not passed to the business
      // layer here.
      return historyStepBiz.getPropertyset(taskId);
    } catch (WebException ex) {
      ex.printStackTrace();
      throw ex;  
      }
    }

  /**
   * 获得历史关注列表
   * @param entryId long
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getHistoryAdvise(long entryId) throws Exception, WebException {
    try { 
      HistoryStepBiz historyStepBiz = (HistoryStepBiz) BaseObjectFactory.getBaseObject(HistoryStepBiz.class);
      return historyStepBiz.getHistoryAdvise(entryId);
    } catch (WebException ex) {
      ex.printStackTrace();
      throw ex;  
    }
  }

  /**
   * 获取当前属性集
   * @param entryId long
   * @return Map
   * @throws Exception
   * @throws WebException
   */
  public Map getCurrentPropertyset(long entryId) throws Exception, WebException {
    try {
      PropertySetBiz propertySetBiz = (PropertySetBiz) BaseObjectFactory.getBaseObject(PropertySetBiz.class);
      // Returns the live property set of the entry, as opposed to the history property set looked
      // up by the methods above.
      return propertySetBiz.getCurrentPropertySet(entryId);
    } catch (WebException ex) {
      ex.printStackTrace();
      throw ex;  
    }
  }

  /**
   * 获取工作流的状态
   * @param entryId long
   * @return StateEnum
   * @throws Exception
   * @throws WebException
   */
  public StateEnum getEntryState(long entryId) throws Exception, WebException {
    try {
      WFControlBiz wfControlBiz = (WFControlBiz) BaseObjectFactory.getBaseObject(WFControlBiz.class);
      return wfControlBiz.getEntryState(entryId);
    } catch (WebException ex) {
      ex.printStackTrace();
      throw ex;  
    }
  }
  
  /**
 * 停用某一流程实例
 * @param userName String
 * @param entryId long
 * @throws Exception
 * @throws WebException
 */
  public void stopEntry(String userName, long entryId) throws Exception,
      WebException {
    try{
      WFControlBiz wfControlBiz = (WFControlBiz) BaseObjectFactory.getBaseObject(WFControlBiz.class);
      // Stops the entry as userName, not as m_userId. WorkflowManager passes its own user id here.
      wfControlBiz.stopEntry(userName,entryId);
    }
    catch (WebException ex) {
      ex.printStackTrace();
      throw ex;  
    }
  }
}

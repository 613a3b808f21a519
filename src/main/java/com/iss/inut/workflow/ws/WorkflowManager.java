package com.iss.inut.workflow.ws;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Transaction;

/**
 * 工作流管理类
 */
public class WorkflowManager {
  /**
   * The constructor builds only one of m_mgr and m_wsMgr, chosen by localCall. Every dispatching
   * method checks localCall again, so the flag must match the delegate that was actually built.
   */
  private IWorkflowManager m_mgr = null;         //本地工作流接口
  private IWSProxy m_wsMgr = null;               //WebService接口
  private String m_userId;                       //用户ID
  
  private boolean localCall = true;              //是否为本地调用
  private String   wsdl;
  private String   wsManagerClazz;
  private String   localManagerImpClazz;
  /**
   * Set only by beginTransaction. While it is null, rollback and commit do nothing.
   */
  private Transaction       transaction;
  
  /**
   * 构造函数
   * @param userId String
   * @throws Exception
   * @throws WebException
   */
  public WorkflowManager(String userId) throws Exception, WebException {
    m_userId = userId;
    
    // All settings are read before the delegate is built, because newLocalManager and newWSProxy
    // rely on localManagerImpClazz, wsdl and wsManagerClazz.
    WFConfig cfg = WFConfig.instance();
    localCall = cfg.isLocallCall();        //是否本地调用
    localManagerImpClazz = cfg.getLocalManagerClazz();
    
    wsdl = cfg.getWsdlUrl();         //wsdl的URL
    wsManagerClazz = cfg.getWSManagerClazz();
    
    if (localCall)                    //如果本地调用
      newLocalManager();              //建立本地工作流管理接口
    else
      newWSProxy();                   //否则建立webservicec接口
  }

  public void beginTransaction() throws Exception, WebException {
    // Opens a transaction on the Hibernate session bound to the current caller. Commit and
    // rollback have no effect unless this ran first.
    transaction = HibernateSessionManager.currentSession().beginTransaction();
}

  public void rollback() throws Exception, WebException {
      if (transaction != null)
      {
          // The current session is closed right after the rollback, so further transactional work
          // needs a new beginTransaction.
          transaction.rollback();
          HibernateSessionManager.closeSession();
      }
  }

  public void commit() throws Exception, WebException {
      if (transaction != null)
      {
          // The current session is closed right after the commit, so further transactional work
          // needs a new beginTransaction.
          transaction.commit();
          HibernateSessionManager.closeSession();
      }
  }

  /**
   * 获取wsdl地址
   * @return String
   */
  public String getWsdl() {
    return wsdl;
  }

  /**
   * 设置wsdl地址
   * @param wsdl String
   */
  public void setWsdl(String wsdl) {
    this.wsdl = wsdl;
    m_wsMgr.setWsdlUrl(wsdl);
  }

  /**
   * 是否本地调用
   * @return boolean
   */
  public boolean isLocalCall() throws Exception, WebException{
    return localCall;
  }

  /**
   * 设置本地调用
   * @param localCall boolean
   */
  public void setLocalCall(boolean localCall) {
    this.localCall = localCall;
  }
  
  /**
   * 新建一个webservice接口
   * @throws Exception
   * @throws WebException
   */
  private void newWSProxy() throws Exception, WebException
  {
    try {
      // The proxy class comes from configuration and is created through its public no-argument
      // constructor. The WSDL URL is handed to it straight after creation.
      m_wsMgr = (IWSProxy) Class.forName(wsManagerClazz).newInstance();
      m_wsMgr.setWsdlUrl(wsdl);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw ex;
    }
  }

  /**
   * 新建一个工作流本地接口
   * @throws Exception
   * @throws WebException
   */
  private void newLocalManager() throws Exception, WebException
  {
    try {
      // The local implementation is loaded by name and needs a public constructor taking one
      // String, which receives m_userId.
      m_mgr = (IWorkflowManager) Class.forName(localManagerImpClazz).getConstructor(new Class[] { String.class }).newInstance(new Object[] { m_userId });
    }
    catch (Exception exce)
    {
      exce.printStackTrace();
      throw exce;
    }
  }

  /**
   * 静态工程方法，创建一个工作流管理接口
   * @param userId String
   * @return WorkflowManager
   * @throws Exception
   * @throws WebException
   */
  public static WorkflowManager instance(String userId) throws Exception,
      WebException {
    // Each call builds a new manager that reads WFConfig again.
    return new WorkflowManager(userId);
  }

  //接口模块
  /**
   * 获得全部的流程定义列表
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getList(int start, int pageSize) throws Exception, WebException {
    if (isLocalCall()) //本地调用
    {
      return m_mgr.getList(start, pageSize);
    }
    else {
      return m_wsMgr.getList(m_userId, start, pageSize);
    }
  }

  public java.util.List getListById( String officeid, String clientid,int start, int pageSize) throws java.lang.Exception, WebException {
    if (this.isLocalCall()) //本地调用
    {
        return m_mgr.getListById(officeid, clientid, start, pageSize);
    } else {
        return m_wsMgr.getListById(m_userId, officeid, clientid, start, pageSize);
    }
  }

  /**
   * 初始化一个工作流
   * @param wfId long
   * @param initialAction int
   * @param url String
   * @param params Map
   * @return long
   * @throws Exception
   * @throws WebException
   */
  public long initialize(long wfId, int initialAction, String url, Map params) throws Exception, WebException {
    // osTaskId is set to "0" before branching, so both the local and the remote path receive it. A
    // null params map is passed on unchanged.
    if ( params != null )
      params.put("osTaskId", "0");
    if (isLocalCall())
    {
      // On the local path the URL reaches the engine only inside params under osUrl, and only when
      // both params and url are non-null.
      if ( params != null && url != null )
        params.put("osUrl", url);
      return m_mgr.initialize(wfId, initialAction, params);
    }
    else {
      return m_wsMgr.initialize(m_userId, wfId, initialAction, url, params);
    }
  }

  /**
   *执行工作流一步
   * @param wfId long
   * @param actionId int
   * @throws Exception
   * @throws WebException
   */
  public StateEnum doAction(long wfId, int actionId, String url, Map params) throws Exception,
      WebException {
    if (isLocalCall())
    {
        if ( params != null && url != null )
            params.put("osUrl", url);
        m_mgr.doAction(wfId, actionId, params);
        // The state is read after the action, so the caller sees the result of this step.
        return m_mgr.getEntryState(wfId);
        } else {
        m_wsMgr.doAction(m_userId, wfId, actionId, url, params);
        return m_wsMgr.getEntryState(wfId);
    }
  }

  /**
   * 获取工作流的状态
   * @param wfId long
   * @return StateEnum
   * @throws Exception
   * @throws WebException
   */
  public StateEnum getEntryState(long wfId) throws Exception, WebException {
    if (isLocalCall())
    {
      return m_mgr.getEntryState(wfId);
    }
    else {
      return m_wsMgr.getEntryState(wfId);
    }
  }
  
  /**
   * 停用一个工作流
   * @param entryId
   * @throws Exception
   * @throws WebException
   */
  public void stopEntry(long entryId) throws Exception, WebException {
	  try
	  {
		  if (isLocalCall())
		  {
			  m_mgr.stopEntry(m_userId,entryId);
		  }
		  else
		  {
			  m_wsMgr.stopEntry(m_userId,entryId);
		  }
	  }
	  catch(Exception ex)
	  {
		  ex.printStackTrace();
		  // After logging, the same exception is rethrown so the caller still sees the failure.
		  throw ex;
	  }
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
    if (isLocalCall())
    {
      return m_mgr.getAvailableActions(wfId,params);
    }
    else {
      return m_wsMgr.getAvailableActions(m_userId, wfId,params);
    }
  }

  /**
   * 获的可用步骤列表
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getAvailableSteps(int start, int pageSize) throws Exception,
      WebException {
    if(isLocalCall())
            return m_mgr.getAvailableSteps(start, pageSize);
      else {
        // In remote mode an empty list is returned here, never null.
        return new ArrayList();
      }
  }

  /**
   * 获得历史列表
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getHistoryList(int start, int pageSize) throws Exception,
      WebException {
    if(isLocalCall())
        return m_mgr.getHistoryList(start, pageSize);
  else {
        return m_wsMgr.getHistoryList(m_userId, start, pageSize);
    }
  }

  /**
   * 获得已完成列表
   * @param start int
   * @param pageSize int
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getFinishedList(int start, int pageSize) throws Exception, WebException {
    if(isLocalCall()) {
        return m_mgr.getFinishedList(start,pageSize)  ;
    } else {
        return m_wsMgr.getFinishedList(m_userId, start, pageSize);
    }
  }
  /**
   * 获取某一步骤的表单元素
   * @param wfId long
   * @param actionId int
   */
  public List getFormElements(long wfId,int actionId) throws Exception, WebException {
    if ( isLocalCall() )
        return m_mgr.getFormElements(wfId,actionId);
      else
        return m_wsMgr.getFormElements(m_userId, wfId,actionId);
  }

  /**
   * 获得历史关注列表
   * @param wfId long
   * @return List
   * @throws Exception
   * @throws WebException
   */
  public List getHistoryAdvise(long wfId) throws Exception,
      WebException {
    if(isLocalCall())
            return m_mgr.getHistoryAdvise(wfId);
      else {
        // In remote mode an empty list is returned here, never null.
        return new ArrayList();
      }
  }
  
  /**
   * 获取历史属性集
   * @param taskId String
   * @return Map
   * @throws Exception
   * @throws WebException
   */
  public Map getHistoryPropertyset(String taskId) throws Exception,
  WebException {
  if(isLocalCall()) {
      return m_mgr.getHistoryPropertyset(taskId);
        } else {
      return m_wsMgr.getHistoryPropertyset(m_userId, taskId);
    }
  }

  public void closeSession()throws Exception ,WebException {
      // Closes the current Hibernate session without using or clearing the transaction field.
      HibernateSessionManager.closeSession();
  }
}

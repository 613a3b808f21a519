/*
 * Web controller for user login and a workflow demo. doLogin checks the login name and password
 * through userManagerBiz. On success it replaces the session and stores the user id, office and
 * client both as plain attributes and in a SessionOB. doFormSubmit and doAction read login_Name
 * from the session, so they act only after a login; they start or advance a workflow through
 * WorkflowManager with a return URL from getUrl. Each handler picks the next view by setting a
 * forward name, and logoff removes the login keys and forwards to the login page.
 */
package com.iss.inut.workflow.usermanager.action;

import com.iss.itreasury.ebank.util.SessionOB;
import com.iss.inut.util.NumberUtil;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.ParamUtils;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.ws.WorkflowManager;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * <pre><br>
 * <b>功能：</b>用户管理<br>
 * </pre>
 */

public class UserManagerCtrl extends UserManagerForm {

    private static final long serialVersionUID = 1L;

    /**
     * Logical forward names handed to setBaseForward to choose the next view.
     */
    private static final String To_TEST_Page = "testpage";

    private static final String To_Index_Page = "indexpage";

    private static final String TO_CURRENTSTEP_LIST = "tocurrentsteplist";
    
    private static final String TO_LOGIN_PAGE = "tologin"; 

    /** 
     * admin  登陆系统
     */
	public void doLogin() throws WebException, Exception {
		// Set first so a successful login goes to the index page; the catch block replaces it with
		// failure.
		setBaseForward(To_Index_Page);
		try{
			    // A null result means the name and password matched no user.
			    User user = userManagerBiz.QueryUsersByLogNamePSW(this.getUser().getLoginName(),this.getUser().getPassword());
			    if (null != user){
			       // A new session at log-in, so a session id known before it is not logged in.
			       HttpSession hs= request.getSession(false);
			       if (null != hs) hs.invalidate();
			       hs= request.getSession();
			       // Stored as a String because doFormSubmit and doAction cast login_Name back to
			       // String.
			       hs.setAttribute("login_Name", user.getId().toString());
			       hs.setAttribute("login_office", user.getOfficeId());
			       hs.setAttribute("login_client", user.getClientId());
			       // The rest of the application reads the logged-in user from sessionMng.
			       SessionOB sessionMng = new SessionOB();
			       sessionMng.m_lUserID = user.getId().longValue();
			       sessionMng.m_lOfficeID = user.getOfficeId().longValue();
			       sessionMng.m_lClientID = user.getClientId().longValue();
			       hs.setAttribute("sessionMng", sessionMng);
			    }else{
			      // Thrown inside the try so the catch below sets the failure forward before
			      // rethrowing.
			      throw WebException.throwException("SYS038");
			    }	
			    
		}catch (WebException e) {
			e.printStackTrace();
			setBaseForward("failure");
			throw e;
		}
	}
	
	/** 
	 * 启动流程处理  
	 */
	public void doFormSubmit() throws WebException, Exception{
		  try{
			    // Null when nobody is logged in; then no workflow is started, but the forward
			    // below is still set.
			    String user = (String)request.getSession().getAttribute("login_Name");
			    
			    String wfId =(String)ParamUtils.getParamValue(request, "wfid");
			    // A missing or non-numeric wfid falls back to 1, and values below 1, such as 0 or
			    // -3, are raised to 1, so the workflow id is always at least 1.
			    int intWFID=NumberUtil.stringToInt(wfId, 1); //第二个参数为支持缺省值
			    if(intWFID<1){
			    	intWFID=1; 
			    }
			    if(null!=user){
			    	WorkflowManager workflowManager = WorkflowManager.instance(user);
			    	Map map = ParamUtils.getWFParameters(request); 
			        String virtualPath="/workflow/jsp/test/test1.jsp";
			        // Starts workflow intWFID with test1.jsp as the return page and the request's
			        // workflow parameters from map.
			        workflowManager.initialize(intWFID, 0, getUrl(virtualPath), map);
			    }
		  }catch (WebException e) {
			e.printStackTrace();
			throw e; 
		  }
		  // Reached only when nothing was thrown, including the case with no logged-in user.
		  setBaseForward(TO_CURRENTSTEP_LIST);	    
	}
	/**
	 * 测试JSP标签
	 */
	public void testTag()  throws WebException, Exception {
		setBaseForward(To_TEST_Page);	
		 //业务参数优先提取
		 String bizcnName = (String) ParamUtils.getParamValue(request, "biz:user.cnName");
	     String wfcnName = (String) ParamUtils.getParamValue(request, "wf:user.cnName");
	     System.out.println(bizcnName);
	     System.out.println(wfcnName);
	}
	
	/**
	 * 处理流程  
	 */
	public void doAction() throws WebException, Exception{
		  try{
		  		  String user = (String)request.getSession().getAttribute("login_Name");
		  		  if(null!=user){
		  		  	 Map map = new HashMap();
		  		  	 String strAdvise = ParamUtils.getWFAdvise(request); //审批意见
				  	 WorkflowManager workflowManager = WorkflowManager.instance(user);
				  	 // osAdvise, osTaskId and osUrl are the keys that WorkflowManager.doAction
				  	 // receives in map.
				  	 map.put("osAdvise",strAdvise); 
				  	 map.put("osTaskId",ParamUtils.getWFTaskId(request));
				  	 String virtualPath="/workflow/jsp/test/test.jsp";
				  	 String strurl =getUrl(virtualPath);
				  	 map.put("osUrl",strurl); 
				  	 long wfInstanceId =ParamUtils.getWFInstanceId(request);
				  	 int wfActionId =ParamUtils.getWFActionId(request);
				  	 // Advances instance wfInstanceId by action wfActionId, both read from the
				  	 // request by ParamUtils; strurl goes both in map and as its own argument.
				  	 workflowManager.doAction(wfInstanceId, wfActionId, strurl, map);
		  		  }
		  }catch (WebException e) {
			e.printStackTrace();
			throw e; 
		  }
		  setBaseForward(TO_CURRENTSTEP_LIST);	    
	}
 
	/**
	 * 根据虚拟路径获得完整的url
	 * @param virtualPath
	 * @return String
	 */
	public String getUrl(String virtualPath) throws Exception {
		    // Joins scheme, server name, port and context path before virtualPath. The port is
		    // always written, even when it is the default for the scheme, so port 80 still appears
		    // as :80.
		    return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + virtualPath;
	}
	
	public void logoff() throws Exception {
	   // Only login_Name and sessionMng are removed. login_office and login_client stay in the session.
	   request.getSession().removeAttribute("login_Name");
	   request.getSession().removeAttribute("sessionMng");
		setBaseForward(TO_LOGIN_PAGE);
	}

}

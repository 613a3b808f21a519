/*
 * A controller for the test workflow form, working on the request, response, testBiz and Test
 * entity it inherits. addTestData saves a new entity and starts a workflow instance whose callback
 * URL names operate=modifyTestData with the entity's ID. doAction saves edits and advances the
 * workflow with the user's advice, task id and that same callback URL. Both redirect to the
 * current-step list, while modifyTestData and queryTestEntity reload the entity by the ID
 * parameter and forward to test1jsp.
 */
package com.iss.inut.workflow.test.action;

import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.ParamUtils;
import com.iss.inut.workflow.test.entity.Test;
import com.iss.inut.workflow.ws.WorkflowManager;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * WorkFlow Test 模块 Action
 *
 */public class TestCtrl extends TestForm {

	private static final long serialVersionUID = 1L;

    static Logger logger = Logger.getLogger(TestCtrl.class);
	 private static final String ClassName = TestCtrl.class.getName();
	private static final String TO_TEST_PAGE = "testjsp";
	
	private static final String TO_TEST1_PAGE = "test1jsp";

	private static final String TO_CURRENTSETPJSP = "/currentStep.do?operate=selectCurrentStepList";
	/**
	 * Description：调转到Test 页面
	 */
	public void toTestPage(){
			//		 specify action url for Test add jsp page
		 this.setBaseForward(TO_TEST_PAGE);
	}
	
	/**
	 * Description：添加Test 页面
	 */
	public void addTestData() throws Exception{
		logger.info(ClassName+".addTestData:添加数据!");
		try {
			String loginName = ParamUtils.getLoginName(request);	//用户登录名称
			Map map = ParamUtils.getWFParameters(request);
			// A newly started instance is given task id "0".
			map.put("osTaskId", "0");
			String strWfId = (String)ParamUtils.getParamValue(request, "osentryId");
			long instanceId = 0;
			// A missing or empty osentryId leaves instanceId at 0; "15" gives 15, and non-numeric
			// text throws NumberFormatException, which the catch rethrows.
			if(strWfId != null && !"".equals(strWfId)){
				instanceId = Long.parseLong(strWfId);
			}
			// The entity is saved before the callback URL is built, because the URL reads
			// getTestEntity().getId().
			testBiz.addTestData(this.getTestEntity());
			
			//表单数据修改时回调的URL
			String url=getUrl("/testCtrl.do?operate=modifyTestData&ID=" + this.getTestEntity().getId());
			
			WorkflowManager wfManager = WorkflowManager.instance(loginName);
			wfManager.initialize(instanceId, 0, url,map);//WORKFLOW初始化
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		// Reached only when nothing was thrown, since the catch rethrows.
		response.sendRedirect(request.getContextPath()+TO_CURRENTSETPJSP);
	}

	/**
	 * Description：修改Test 信息页面
	 */
	public void modifyTestData() throws Exception{
		logger.info(ClassName+".modifyTestData:修改数据!");
		// The forward is set before the try, so test1jsp is still shown when ID is missing or not
		// a number; that exception is only printed.
		this.setBaseForward(TO_TEST1_PAGE);
		try {
			String ID = (String) (ParamUtils.getParamValue(request, "ID"));
			// Long.parseLong(null) throws NumberFormatException, so a request without ID never
			// reaches the query.
			this.getTestEntity().setId(Long.parseLong(ID));
			Test testBean = testBiz.queryTestEntity(this.getTestEntity());
			this.setTestEntity(testBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Description：删除Test 信息页面
	 */
	public void delTestData() throws Exception{
		logger.info(ClassName+".delTestData:删除数据!");
		try {
			// No forward or redirect is set here.
			testBiz.delTestData(this.getTestEntity());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Description：查询Test 详细信息页面
	 */
	public void queryTestEntity() throws Exception{
		logger.info(ClassName+".testEntity:查询实体!");
		this.setBaseForward(TO_TEST1_PAGE);
		
		try {
			String ID = (String) (ParamUtils.getParamValue(request, "ID"));
			this.getTestEntity().setId(Long.parseLong(ID));
			Test testBean = testBiz.queryTestEntity(this.getTestEntity());
			this.setTestEntity(testBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 执行动作
	 * @throws WebException
	 * @throws Exception
	 */
	public void doAction() throws WebException,Exception{
		try {
			logger.info("------------------------- test doAction  begin --------------------------");
			String user = ParamUtils.getLoginName(request);	//用户登录名称
			
			// Without a login name nothing is saved or advanced, but the redirect below still
			// runs.
			if(user != null){
				Map map = ParamUtils.getWFParameters(request);

				int wfActionId;									//wf动作ID
				long wfInstanceId;								//wf实例ID
				// A null advice becomes "", so the map never carries null for osAdvise.
				String strAdvise = ParamUtils.getWFAdvise(request) == null?"":ParamUtils.getWFAdvise(request);
				testBiz.modifyTestData(this.getTestEntity());
				WorkflowManager workflowManager = WorkflowManager.instance(user);
				
				//更新流向下一节点用户所需的参数
				map.put("osAdvise", strAdvise);	
				//保存回调URL
				String strurl;
				strurl = getUrl("/testCtrl.do?operate=modifyTestData&ID=" + this.getTestEntity().getId());
				map.put("osUrl", strurl);	
				map.put("osTaskId", request.getParameter("osTaskId"));
				map.put("osTaskId", ParamUtils.getWFTaskId(request));
				// Instance and action ids both come from the request and select which transition
				// doAction performs.
				wfInstanceId = ParamUtils.getWFInstanceId(request);
				wfActionId = ParamUtils.getWFActionId(request);
				workflowManager.doAction(wfInstanceId, wfActionId, strurl, map);//执行动作
			}
			
			//跳转工作流的驱动Action
			response.sendRedirect(request.getContextPath()+TO_CURRENTSETPJSP);
			logger.info("------------------------- test doAction  end --------------------------");
		} catch (WebException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * 获得工作流的表单URL地址
	 * @return String
	 */
	public String getUrl(String virtualPath)throws Exception{
		return request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort()+request.getContextPath()+virtualPath;
	}
}

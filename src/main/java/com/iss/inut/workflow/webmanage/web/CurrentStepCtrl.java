/*
 * Handles the current-step pages of a workflow: it lists the steps for the logged-in user, filters
 * them by a date span, redirects to the form of a chosen action and submits that action. Each
 * handler reads its inputs from the request via ParamUtils and calls currentStepBiz, inherited
 * from CurrentStepForm. The two list handlers put their result in the request attribute
 * pageResult. When the business call or the redirect throws, the handler logs it, sets the forward
 * to failure and rethrows it.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.constants.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 描述：工作流实例表单Controller类
 */
public class CurrentStepCtrl extends CurrentStepForm {
	private static final long serialVersionUID = 949893876034736730L;

	static Logger logger = Logger.getLogger(CurrentStepCtrl.class.getName());

	// /页面跳转定义/////////////////////
	private final String FWD_CURRENTSTEP_LIST = "currentstepList";

	// /页面跳转定义结束/////////////////////

	/**
	 * 描述:查询全部代登记项目
	 * 
	 * @throws Exception
	 */
	public void selectCurrentStepList() throws Exception {
		logger.info(CurrentStepCtrl.class.getName() + ".currentStepList:查询 currentstep 列表");

		// 直接跳转到列表页面
		setBaseForward(this.FWD_CURRENTSTEP_LIST);

		// 获得当前登录用户
		String userName = ParamUtils.getLoginName(request);
		// The list forward is set before the query so that success needs no further step; the
		// catch replaces it with failure.
		try {
			// 获得 currentStepEntityList 列表，保存在 request 中
			PageResult pageResult = this.currentStepBiz.selectCurrentStepEntitys(userName, this.getPageResult().getPageNo(), this.getPageResult().getPageSize());
			request.setAttribute("pageResult", pageResult);

		} catch (Exception e) {

			logger.error(CurrentStepCtrl.class.getName() + ".selectCurrentStepList:查询 currentstep 列表 发生系统异常,原因:" + e.getMessage());
			setBaseForward("failure");
			throw e;

		}
	}

	/**
	 * 描述:根据条件查询.
	 * 
	 * @throws Exception
	 */
	public void selListByCondition() throws Exception {
		logger.info(CurrentStepCtrl.class.getName() + ".currentStepListByCondition:根据条件查询currentstep列表");

		// 直接跳转到列表页面
		setBaseForward(this.FWD_CURRENTSTEP_LIST);

		// 获得当前登录用户
		String userName = ParamUtils.getLoginName(request);

		try {
			// The date strings are the form fields strbegindate and strenddate, and page number
			// and size come from the inherited page result.
			PageResult pageResult = this.currentStepBiz.selCurrentListByCondition(userName, this.getStrbegindate(), this.getStrenddate(), this.getPageResult()
					.getPageNo(), this.getPageResult().getPageSize());
			request.setAttribute("pageResult", pageResult);
		} catch (Exception e) {

			logger.error(CurrentStepCtrl.class.getName() + ".currentStepListByCondition:根据条件查询currentstep列表 发生系统异常,原因:" + e.getMessage());
			setBaseForward("failure");
			throw e;
		}
	}

	/**
	 * 描述:跳转到 Form 提交显示页面
	 * 
	 * @throws Exception
	 */
	public void toTransactionForm() throws Exception {

		logger.info(CurrentStepCtrl.class.getName() + ".toTransactionForm:跳转到 Form 提交显示页面");

		String strUrl = "";

		try {

			long entryid = ParamUtils.getWFInstanceId(request);
			int actionId = ParamUtils.getWFActionId(request);
			int stepId = ParamUtils.getWFStepId(request);
			String taskId = ParamUtils.getWFTaskId(request);

			String userUrl = currentStepBiz.getUserUrl(String.valueOf(entryid), String.valueOf(actionId));

			// Example: userUrl /form.jsp with entry 7, step 3 and task t1 gives
			// /form.jsp?osentryId=7&osStepId=3&osTaskId=t1, while a userUrl already holding a
			// query such as /form.jsp?x=1 gets the ids joined with & instead.
			strUrl = new StringBuffer().append(userUrl).append((userUrl.indexOf('?') > 0) ? "&" : "?").append("osentryId").append("=").append(entryid)
					.append("&").append("osStepId").append("=").append(stepId).append("&").append("osTaskId").append("=").append(taskId).toString();

			// The redirect answers the request itself, so no forward is set on success.
			response.sendRedirect(strUrl);

		} catch (Exception e) {

			logger.error(CurrentStepCtrl.class.getName() + "toTransactionForm:跳转到 Form 提交显示页面 发生系统异常!原因:" + e.getMessage());
			setBaseForward("failure");
			throw e;
		}

	}

	/**
	 * 描述:进行表单处理
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void doAction() throws Exception {

		// These reads sit outside the try, so an exception from them propagates without being
		// logged here or setting the failure forward.
		long lentryid = ParamUtils.getWFInstanceId(request);

		int iactioncode = ParamUtils.getWFActionId(request);

		String struserName = ParamUtils.getLoginName(request);

		Map parameters = ParamUtils.getWFParameters(request);
		logger.info(CurrentStepCtrl.class.getName() + ".doActon 进行表单处理");

		try {

			// The user, instance id, action code and request parameters go unchanged to
			// currentStepBiz.doAction; no forward is set here on success.
			this.currentStepBiz.doAction(struserName, lentryid, iactioncode, parameters);

		} catch (Exception e) {
			logger.error(CurrentStepCtrl.class.getName() + "doAction: 处理表单 发生系统异常！原因：" + e.getMessage());
			setBaseForward("failure");
			throw e;
		}
	}
}

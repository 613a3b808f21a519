/*
 * Controller actions that list workflow steps the logged-in user has submitted or finished, either
 * all of them or filtered by a finish-date condition. Both queries go through the inherited
 * TranOverBiz, take paging from the inherited page result and publish the outcome as the
 * pageResult request attribute for the StepList forward. On failure, the caught exception's trace
 * is written to the log, the forward becomes failure, and a WebException built from code SYS037 is
 * thrown in its place.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.base.PageResult;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.ParamUtils;

import org.apache.log4j.Logger;

/**
 * <p>Title: 跳转到结束环节</p>
 */
public class TranOverCtrl extends TranOverForm {
	static Logger logger = Logger.getLogger(TranOverCtrl.class
			.getName());
	private final String FWD_OSWFCTRL_STEPLIST = "StepList";

	/**
	 * 跳转到流程实例列表页面
	 * 
	 * @throws Exception
	 */
	public void toDefault() throws Exception {
		logger.info(TranOverCtrl.class.getName() + ".toDefault:跳转到流程实例列表页面");

		// Runs the full listing, then sets StepList again; if showStepList throws, this line is
		// never reached and the failure forward remains.
		this.showStepList();
		this.setBaseForward(FWD_OSWFCTRL_STEPLIST);
	}

	// 显示所有工作流环节记录列表
	public void showStepList() throws Exception {
		logger.info(TranOverCtrl.class.getName() + ".showStepList: 查询环节");

		this.setBaseForward(FWD_OSWFCTRL_STEPLIST);
		try {
			// 查询包含环节被提交或完成的实例
			PageResult pageResult = this.biz.getOverStepList(ParamUtils
					 .getLoginName(request), this.getPageResult()
					.getPageNo(), this.getPageResult().getPageSize());
			request.setAttribute("pageResult", pageResult);
		}catch (Exception e) {
			 logger.error(TranOverCtrl.class.getName() +
					  ".showStepList:查询环节 发生系统异常,原因:" + e.getStackTrace());
			 setBaseForward("failure");
			 throw WebException.throwException("SYS037",new String[]{"test"});
		}
	}

	public void search() throws Exception {
		logger.info(TranOverCtrl.class.getName() + ".search: 搜索办结环节");

		this.setBaseForward(FWD_OSWFCTRL_STEPLIST);
		try {
			// Unlike showStepList, passes the form's finish-date condition as the filter together
			// with the same paging values.
			PageResult pageResult = this.biz.getOverStepListByCondition(
					ParamUtils.getLoginName(request), this
							.getPdcStepFinishDate(), this.getPageResult()
							.getPageNo(),
					this.getPageResult().getPageSize());
			request.setAttribute("pageResult", pageResult);
		}catch (Exception e) {
			logger.error(TranOverCtrl.class.getName() +
					  ".showStepList:查询环节 发生系统异常,原因:" + e.getStackTrace());
			 setBaseForward("failure");
			 throw WebException.throwException("SYS037",new String[]{"test"});
		}
	}
}

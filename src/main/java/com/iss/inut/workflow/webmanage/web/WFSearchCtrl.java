/*
 * Handles the pending-work query page. It reads the login name from the request and sorts every
 * request parameter prefixed "biz:" or "wf:" into two ordered maps with the prefix stripped. It
 * passes both maps, plus the current page number and size, to CurrentStepBiz and stores the
 * returned PageResult under the "pageResult" request attribute. Both entry points forward to the
 * same view, and a missing login name raises WebException and switches the forward to "failure".
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.base.PageResult;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.ParamUtils;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 感兴趣的业务条件待办查询类.
 * @ClassName: WFSearchCtrl.java
 * @Description: 感兴趣的业务条件待办查询Ctrl类
 */
public class WFSearchCtrl extends WFSearchForm {

	private static final long serialVersionUID = 1L;

	static Logger logger = Logger.getLogger(WFSearchCtrl.class.getName());

	private static final String FWD_AVAILABLESTEP_LIST = "availableStepList";

	/**
	 * 跳转到查询条件设置页面
	 */
	public void toAvailableStepList() {
		setBaseForward(FWD_AVAILABLESTEP_LIST);
	}
	
	/**
	 * 查询当前用户的待办工作Map集合
	 * @throws WebException 
	 */
	public void queryCurrentStepList() throws WebException, Exception {
		logger.info(WFSearchCtrl.class.getName() + "queryCurrentStepList()"
				+ ":待办条件查询");
		// Set first so the success path needs no further forward change.
		setBaseForward(FWD_AVAILABLESTEP_LIST);
		try {

			String loginName = ParamUtils.getLoginName(request);
			// A login name made only of spaces counts as missing, because isNullOrEmpty trims
			// before checking the length.
			if (isNullOrEmpty(loginName)) {
				logger.info(WFSearchCtrl.class.getName() + "queryCurrentStepList()"
						+ ":待办条件查询登录名为空！");
				throw new WebException();
			}
			// LinkedHashMap keeps the conditions in the order the request enumerates its
			// parameters.
			Map businessMap = new LinkedHashMap();
			Map wfMap = new LinkedHashMap();
			getBusinessMap(businessMap, wfMap);
			PageResult pageResult = currentStepBiz.getCurrentStepListByBusiness(
					loginName, wfMap, businessMap ,getPageResult().getPageNo(),
					getPageResult().getPageSize());

			request.setAttribute("pageResult", pageResult);
			pageResult = null;
			
		} catch (WebException e) {
			logger.error(WFSearchCtrl.class.getName()
					+ ".queryCurrentStepList:查询待办列表发生异常,原因:", e);
			// Only WebException is caught here. Any other exception leaves the forward at
			// FWD_AVAILABLESTEP_LIST.
			setBaseForward("failure");
			throw e;
		}
	}
	
	/**
	 * 获取业务查询参数
	 * @param businessMap 业务数据参数Map集合方式
	 * @param wfMap 流程任务参数Map集合方式
	 * @throws WebException 
	 */
	protected void getBusinessMap(Map businessMap,Map wfMap) throws WebException {
		Enumeration enums = null;
		String strParamName = null;
		try {
			enums = ParamUtils.getAllParams(request);
			if (enums != null) {
				String strValue = "";
				while (enums.hasMoreElements()) {
					strParamName = (String) enums.nextElement();
					if (!isNullOrEmpty(strParamName)) {
						// The "biz:" test runs before the "wf:" test and the two branches are
						// exclusive, so parameters with neither prefix are dropped. For example,
						// "biz:custNo" becomes businessMap key "custNo", "wf:title" becomes wfMap
						// key "title", and a bare "biz:" yields the key "".
						strValue = (String) ParamUtils.getParamValue(request,strParamName);
						//	传入业务数据参数格式为biz:?????
						if (isBusinessParam(strParamName)) {
							//将满足要求的参数放入map
							businessMap.put(strParamName.substring(4, strParamName.length()), strValue);
						} else if (isWfParam(strParamName)) {
							wfMap.put(strParamName.substring("wf:".length(), strParamName.length()), strValue);
						}
					}
				}
			}
		} catch (WebException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * 判断是否为业务参数
	 */
	public boolean isBusinessParam(String param){
		boolean flag = false;
		// The length guard keeps substring(0, 4) from throwing on names shorter than the prefix,
		// such as "bi".
		if (param.length() >= 4
				&& param.substring(0, 4).equals("biz:")) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 判断是否为待办条件查询
	 */
	public boolean isWfParam(String param){
		boolean flag = false;
		if (param.length() >= 3
				&& param.substring(0, "wf:".length()).equals("wf:")) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 检查一个字符串对象是否为空或空字符串, 如果为空或则"", 则返回 true
	 * @param strParam
	 * @return boolean
	 */
	public boolean isNullOrEmpty(String strParam) {
		return strParam == null || strParam.trim().length() == 0;
	}

}

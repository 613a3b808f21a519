/*
 * Serves the workflow definition pages: a paged list of definitions filtered by the office and
 * client IDs from the request. Keyed by the WFID request parameter, it also offers a redirect into
 * the designer, raw output of the stored diagram image or layout XML, and deletion of a
 * definition. Design and delete first count entries of that definition whose state is 0, 1 or 2
 * through a fresh BaseHibernateDao, and any such entry blocks the action. When anything inside a
 * method's try block fails, the method logs the error, switches the forward to "failure" and
 * rethrows.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.base.PageResult;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.ParamUtils;
import com.iss.inut.workflow.entity.po.OsWfdefine;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 工作流监控流程图Ctrl.
 * @ClassName: WfDefineCtrl.java
 * @Description: 工作流监控流程图Ctrl类
 */
public class WfDefineCtrl extends WfDefineForm {

	private static final long serialVersionUID = 949893876034736730L;

	/** 通用异常处理日志变量 */
	static Logger logger = Logger.getLogger(WfDefineCtrl.class.getName());

	/*
	 * 查询结果的跳转页面
	 */
	private final String FWD_WFDEFINE_LIST = "wfDefineList";
	private final String FWD_WFDEFINE_PREVIEW = "wfPreview";
	private final String FWD_WFDEFINE_DELETE = "delete";

	/**
	 * 查询所有的流程定义列表
	 * @throws Exception 
	 */
	public void selectWfDefineList() throws Exception {
		logger.info(WfDefineCtrl.class.getName() + ".selectWfDefineList:\u951f\u65a4\u62f7\u8be2 WfDefine \u951f\u53eb\u618b\u62f7");
		// Set before the query so a successful load lands on the list view.
		setBaseForward(FWD_WFDEFINE_LIST);
		try {
			HashMap map = new HashMap();
			String officeID = "";//所属站ID
			String clientID = "";//客户端ID
			officeID = ParamUtils.getOfficeId(request);
			clientID = ParamUtils.getClientId(request);
			map.put("OFFICEID", officeID);
			map.put("CLIENTID", clientID);
			// 分页查询流程定义列表
			PageResult prObj = dao.getDefineList(map, getPageResult()
					.getPageNo(), getPageResult().getPageSize());
			request.setAttribute("pageResult", prObj);
		} catch (Exception e) {
			logger.error(WfDefineCtrl.class.getName()
					+ ".selectWfDefineList:\u951f\u65a4\u62f7\u8be2 WfDefine \u951f\u53eb\u618b\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:"
					+ e.getStackTrace());
			setBaseForward("failure");
			throw e;
		}
	}

	/**
	 * 设计模式 根据流程是否还有实例重定向到设计页面或提示页面
	 * @throws Exception 
	 */
	public void design() throws Exception {
		logger.info(WfDefineCtrl.class.getName() + ".design:\u951f\u6d01\u8f91\u6a21\u951f\u65a4\u62f7");
		// 实例化跳转页面 直接写入到response中
		try {
			// No forward is set here; on success the outcome is a redirect written straight to the
			// response.
			String action = request.getParameter("ACTION");//定义流程的动作（新增修改）
			String wfid = request.getParameter("WFID");//流程ID
			// 流程ID按数字解析后再拼入查询语句，防止注入
			Long wfidValue = wfid == null ? null : Long.valueOf(wfid.trim());
			// A non-numeric WFID has already failed in Long.valueOf above, sending
			// NumberFormatException into the catch before any query runs.
			BaseHibernateDao jdbcdao = new BaseHibernateDao();
			//判断流程中的是否还有实例 是的话不允许修改流程定义 没有就可以进入修改页面
			List recount = jdbcdao.getList("select count(*) from OsWfentry t where t.state in (0,1,2) " +
					"and t.osWfdefine.id="+wfidValue);
			boolean status = true;
			// A null or empty count result is treated like running entries and sends the user to
			// nodesign.jsp rather than the designer.
			if(recount != null && recount.size() != 0){
				int count = (Integer)recount.get(0);
				if(count > 0){
					//有实例在流程中 不允许进入流程编辑
					status = false;
				}
			} else{
				//非正常操作 需要进行响应的处理
				status = false;
			}
			if(status == true){
				// ACTION and WFID are passed on URL-encoded, and a missing parameter turns into
				// the text "null" through String.valueOf.
				response.sendRedirect(request.getContextPath()
						+ "/workflow/jsp/wfdesign/design.jsp?" + "ACTION"
						+ "=" + URLEncoder.encode(String.valueOf(action), "UTF-8")
						+ "&" + "WFID" + "=" + URLEncoder.encode(String.valueOf(wfid), "UTF-8"));
			} else{
				//跳转出现错误提示的页面
				response.sendRedirect(request.getContextPath()
						+ "/workflow/jsp/wfdesign/nodesign.jsp");
			}
			
		} catch (Exception e) {
			logger.error(WfDefineCtrl.class.getName()
					+ ".preview:\u9884\u951f\u65a4\u62f7\u56fe\u7247 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:"
					+ e.getStackTrace());
			setBaseForward("failure");
			throw e;
		}
	}
	
	
	
	/**
	 * 直接通过response去输出流程图文件没有跳转
	 * @throws Exception 
	 */
	public void preview() throws Exception {
		logger.info(WfDefineCtrl.class.getName() + ".preview:\u9884\u951f\u65a4\u62f7\u56fe\u7247");
		setBaseForward(FWD_WFDEFINE_PREVIEW);
		try {
			// A missing WFID makes new Long throw NumberFormatException, which the catch turns
			// into the failure forward.
			OsWfdefine osWfdefine = (OsWfdefine)dao.getByPrimaryKey(new OsWfdefine(), new Long(request.getParameter("WFID")));
			byte[] image = osWfdefine.getImage();
			// The image bytes are written as-is without setting a content type, and a definition
			// with no stored image makes write throw NullPointerException.
			response.getOutputStream().write(image);
			response.getOutputStream().flush();
			response.getOutputStream().close();
		} catch (Exception e) {
			logger.error(WfDefineCtrl.class.getName()
					+ ".preview:\u9884\u951f\u65a4\u62f7\u56fe\u7247 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:"
					+ e.getStackTrace());
			setBaseForward("failure");
			throw e;
		}
	}
	
	/**
	 * 直接通过response去输出流程layout文件没有跳转
	 * @throws Exception 
	 */
	public void layout() throws Exception {
		logger.info(WfDefineCtrl.class.getName() + ".layout:\u951f\u65a4\u62f7\u53d6\u951f\u65a4\u62f7\u951f\ufffd");
		// Like preview, this writes the response body directly and sets the same forward name that
		// preview uses.
		setBaseForward(FWD_WFDEFINE_PREVIEW);
		try {
			OsWfdefine osWfdefine = (OsWfdefine)dao.getByPrimaryKey(new OsWfdefine(), new Long(request.getParameter("WFID")));
			String layout = osWfdefine.getLayout();
			// The content type with its charset must be set before getWriter is first called,
			// otherwise the writer would not encode the XML as UTF-8.
			response.setContentType("text/xml;charset=utf-8");
			response.getWriter().print(layout);
			response.getWriter().flush();
			response.getWriter().close();
		} catch (Exception e) {
			logger.error(WfDefineCtrl.class.getName()
					+ ".layout:\u951f\u65a4\u62f7\u53d6\u951f\u65a4\u62f7\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:"
					+ e.getStackTrace());
			setBaseForward("failure");
			throw e;
		}
	}
	
	
	
	/**
	 * 删除流程模板
	 * @throws Exception 
	 */
	public void delete() throws Exception {
		logger.info(WfDefineCtrl.class.getName() + ".delete:\u5220\u951f\u65a4\u62f7\u6a21\u951f\u65a4\u62f7");
		setBaseForward(FWD_WFDEFINE_DELETE);
		try {
			//1 根据流程模板ID判断是否还有实例在流程中
			String wfid = request.getParameter("WFID");
			// 流程ID按数字解析后再拼入查询语句，防止注入
			Long wfidValue = wfid == null ? null : Long.valueOf(wfid.trim());
			BaseHibernateDao jdbcdao = new BaseHibernateDao();
			List recount = jdbcdao.getList("select count(*) from OsWfentry t where t.state in (0,1,2) " +
					"and t.osWfdefine.id="+wfidValue);
			// Unlike design, a null or empty count result does not block the delete.
			if(recount != null && recount.size() > 0){
				int count = (Integer)recount.get(0);
				// The SYS040 WebException thrown here also passes through the catch below, so the
				// forward still becomes failure.
				if(count > 0){
					//有实例在流程中 抛出不能删除的异常
					throw WebException.throwException("SYS040");
				}
			}
			//删除流程模板
			OsWfdefine define = new OsWfdefine();
			define = (OsWfdefine)dao.getByPrimaryKey(define, new Long(wfid));
			// Each entry of the definition is removed one at a time before the definition itself,
			// so the definition row is deleted last.
			Iterator stepIter = define.getOsWfentries().iterator();
			while(stepIter.hasNext()) {
				dao.remove(stepIter.next());
			}
			dao.remove(define);
		} catch (Exception e) {
			logger.error(WfDefineCtrl.class.getName()
					+ ".delete:\u5220\u951f\u65a4\u62f7\u6a21\u951f\u65a4\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:"
					+ e.getStackTrace());
			setBaseForward("failure");
			throw e;
		}
	}
	
	
}

/*
 * Handles the workflow control center's web actions: listing workflow definitions, starting,
 * suspending and stopping a definition, listing, starting, suspending and stopping entries,
 * showing an entry's trace steps, redirecting to a step's form page, and paging through users.
 * Each action reads the current selection (definition ID, entry ID, step or action code) and the
 * paging state from the inherited form, calls one of the inherited business objects (biz, csbiz or
 * umbiz), and then either puts the result into request attributes and sets a forward name for the
 * view, or sends a redirect. The list actions call performRequest before querying, so a pageNo
 * request parameter is applied before the page is fetched. After a successful change,
 * startUpDefine and the entry actions call refresh, which redirects to the entry list of the same
 * definition and page. In every action a caught exception is logged, the forward becomes
 * "failure", and a WebException with code SYS037 is thrown in its place.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.base.PageResult;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.ParamUtils;
import com.iss.inut.workflow.constants.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 *
 * 工作流控制中心的控制器类
 *
 */
public class WFControlCtrl extends WFControlForm
{
  /**
   * Shared by every instance; each method logs its entry at info level and its failure at error
   * level, except selectAllUserLNList, which logs failures at info.
   */
  static Logger logger = Logger.getLogger(WFControlCtrl.class.getName());

  /**工作流定义列表显示的转向标识*/
  private final String FWD_OSWFCTRL_DEFINELIST = "DefineList";
  /**工作定义实例列表显示的转向标识*/
  private final String FWD_OSWFCTRL_ENTRYLIST = "EntryList";
  /**工作定义实例跟踪信息列表显示的转向标识*/
  private final String FWD_OSWFCTRL_TRACESTEPLIST = "TraceStepList";
  /**工作定义实例列表刷新 */
  private final String FWD_OSWFCTRL_REFRESH="Refresh";
  /**
   * Forward name for the user selection view used by selectAllUserLNList.
   */
  private final String FWD_OSWFCTRL_SELECTUSER="SelectUser";

  /**
   * 工作流控制中心默认页面显示
   * @throws Exception
   */
  public void toDefault() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() +
                       ".toDefault:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\u65a4\u62f7\u659c\u951f\u63ed\u7b79\u62f7\u951f\ufffd");

    // showDefineList already sets the same forward; if it throws, the forward stays "failure"
    // because the exception skips the next line.
    this.showDefineList(); //工作流定义列表显示
    this.setBaseForward(FWD_OSWFCTRL_DEFINELIST);
  }


  /**
   * 工作流定义列表显示
   * @throws Exception
   */
  public void showDefineList() throws Exception
  {
    logger.info(WFControlCtrl.class.getName()+ ".showDefineList: \u951f\u65a4\u62f7\u793a\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd");
    // Set before the try so that success shows the definition list; the catch block overrides it
    // with "failure".
    this.setBaseForward(FWD_OSWFCTRL_DEFINELIST);
    try
    {
      //初始化工作流查询所需数据
      performRequest(request);
      //查询所有工作流定义
      HashMap map = new HashMap();
      String officeId = "";
      String clientId = "";
      officeId = ParamUtils.getOfficeId(request);
      clientId = ParamUtils.getClientId(request);
      // The definition query is limited by the office and client IDs that ParamUtils reads from
      // the current request.
      map.put("OFFICEID",officeId);
      map.put("CLIENTID",clientId);
      // The page number and size come from the form's PageResult; performRequest may just have
      // replaced the page number with the pageNo parameter.
      PageResult pageResult = biz.getDefineList(map,
                                                                   getPageResult().
                                                                   getPageNo(),
                                                                   getPageResult().
                                                                   getPageSize());
      //将查询结果放入request中
      request.setAttribute("pageResult", pageResult);
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".showDefineList:\u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      // The caught exception reaches only the log line above; the caller gets a WebException built
      // from code SYS037.
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
  }


  /**
   * 工作定义启动工作实例创建
   * @throws Exception
   */
  public void startUpDefine() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() + ".startUpDefine: \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\ufffd");
    try
    {
      HashMap map = new HashMap();
      // biz.initialize gets the login name, the selected definition ID, the number 0 and this
      // one-entry map, and returns the new entry's ID.
      map.put("osTaskId", "0");
      long entryID = biz.
          initialize(ParamUtils.getLoginName(request),
                     getSelectedDefineID(),
                     0,
                     map);

      //设置工作流工作实例ID
      request.setAttribute("selectedDefineID", new Long(entryID));
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".startUpDefine:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
    // Runs only if initialize did not throw; it redirects instead of setting a forward, so the
    // browser next loads showEntryList for the same definition and page.
    this.refresh(response, "showEntryList"); //刷新页面
  }

  /**
   * 工作实例定义的暂停
   * @throws Exception
   */
  public void suspendDefine() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() + ".suspendDefine: \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\ufffd");
    // Unlike startUpDefine and the entry actions, this does not redirect itself; it leaves the
    // response to the view mapped to the "Refresh" forward.
    this.setBaseForward(FWD_OSWFCTRL_REFRESH);
    try
    {
      biz.suspendDefine(ParamUtils.getLoginName(request),
                        getSelectedDefineID());
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".suspendDefine:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
  }

  /**
   * 工作定义的结束
   * @throws Exception
   */
  public void stopDefine() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() + ".suspendDefine: \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\ufffd");
    // Same flow as suspendDefine: on success the "Refresh" forward is used, and on failure it
    // becomes "failure".
    this.setBaseForward(FWD_OSWFCTRL_REFRESH);
    try
    {
      biz.stopDefine(ParamUtils.getLoginName(request),
                     getSelectedDefineID());
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".suspendDefine:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
  }

  /**
   * 工作实例列表展示
   * @throws Exception
   */
  public void showEntryList() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() + ".showEntryList: \u951f\u65a4\u62f7\u793a\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd");
    // Shows entries of the definition chosen on the form, on the page that performRequest
    // resolves.
    this.setBaseForward(FWD_OSWFCTRL_ENTRYLIST);
    try
    {
      //初始化工作流查询所需数据
      performRequest(request);

      //查询所有指定工作定义的所有实例
      PageResult pageResult = biz.
          getEntryList(getSelectedDefineID(),
                       getPageResult().getPageNo(), getPageResult().getPageSize());

      //将查询结果放入request中
      request.setAttribute("pageResult", pageResult);
      // Tells the entry list view which operate value produced it.
      request.setAttribute("operate", "showEntryList");
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".showEntryList:\u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
  }

  /**
   * 工作实例创建
   * @throws Exception
   */
  public void startUpEntry() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() + ".startUpEntry: \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd");
    try
    {
      // Acts on the selected entry ID, not the definition ID, with the logged-in user's name.
      biz.startUpEntry(ParamUtils.getLoginName(request), getSelectedEntryID());
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".startUpEntry:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
    this.refresh(response, "showEntryList");  //刷新
  }


  /**
   * Suspends the selected entry as the logged-in user, then redirects back to the entry list of
   * the current definition and page.
   */
  public void suspendEntry() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() + ".suspendEntry: \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd");
    try
    {
      biz.suspendEntry(ParamUtils.getLoginName(request),
                       getSelectedEntryID());
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".suspendEntry:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
    this.refresh(response, "showEntryList");
  }


  /**
   * 工作实例的结束
   * @throws Exception
   */
  public void stopEntry() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() + ".stopEntry: \u951f\u65a4\u62f7\u6b62\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd");
    try
    {

      // Ends the selected entry as the logged-in user; the redirect below runs only if this call
      // returns normally.
      biz.stopEntry(ParamUtils.getLoginName(request).
                    toString(), getSelectedEntryID());
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".stopEntry:\u951f\u65a4\u62f7\u6b62\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
    this.refresh(response, "showEntryList");
  }

  /**
   * 工作实例跟踪信息显示
   * @throws Exception
   */
  public void traceEntry() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() + ".traceEntry: \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd");
    // Trace steps are shown with their own view; no performRequest call is made, so paging
    // parameters are not read here.
    this.setBaseForward(FWD_OSWFCTRL_TRACESTEPLIST);
    try
    {

      // Only the entry ID is passed; the returned list is handed to the view unchanged as
      // "steplist".
      List list = biz.traceEntry(getSelectedEntryID());
      // Passed as a string, the same form performRequest uses for this attribute.
      request.setAttribute("selectedDefineID",
                           String.valueOf(this.getSelectedDefineID()));
      request.setAttribute("steplist", list);
    }
    catch (Exception e)
    {
      logger.error(WFControlCtrl.class.getName() + ".traceEntry:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:" +e.getStackTrace());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }
  }


  /**
   * 重定向到当前步骤对应的用户页面
   * @throws Exception
   */
  public void toTransactionForm() throws Exception
  {
    logger.info(WFControlCtrl.class.getName() +
                       ".toTransactionForm:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7 Form \u951f\u7ed3\u4ea4\u951f\u65a4\u62f7\u793a\u9875\u951f\u65a4\u62f7");
    // Stays empty only when the try block throws, and then the method throws before reaching the
    // redirect.
    String strUrl = "";
    try
    {
      //获取当前步骤的FORM
      String formUrl = csbiz.getUserUrl(String.valueOf(getSelectedEntryID()),
                                         String.valueOf(getSelectedActionCode()));

      // Scheme, host, port and context path come from the current request.
      String rootPath = request.getScheme() + "://" + request.getServerName() + ":" +
          request.getServerPort() + request.getContextPath();

      // The form URL gets the entry ID and step code appended as osentryId and osStepId, after
      // '&' when it has a query already, so the form page can load that entry's current step.
      strUrl = StringUtil.getRealUrl(rootPath,
          formUrl)
          + (formUrl.indexOf('?') > 0 ? "&" : "?")
           + "osentryId" + "=" + getSelectedEntryID() + "&"
          + "osStepId" + "=" + getSelectedStepCode();
    }
    catch (Exception e)
    {
      logger.error(CurrentStepCtrl.class.getName() +
                         "toTransactionForm:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7 Form \u951f\u7ed3\u4ea4\u951f\u65a4\u62f7\u793a\u9875\u951f\u65a4\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38!\u539f\u951f\u65a4\u62f7:" +
                         e.getMessage());
      this.setBaseForward("failure");
      throw WebException.throwException("SYS037", new String[]{
        "test"});
    }

    response.sendRedirect(strUrl);
  }

  /**
   * Copies the selected definition ID and name into request attributes for the list views, and
   * moves a pageNo request parameter into the form's PageResult.
   */
  private void performRequest(HttpServletRequest rq)
  {
    request.setAttribute("selectedDefineID",
                         String.valueOf(this.getSelectedDefineID()));
    request.setAttribute("selectedDefineName",
                         this.getSelectedDefineName());

    // Without a pageNo parameter the page number already held by the form is kept.
    if (request.getParameter("pageNo") != null)
    {
      // A non-numeric pageNo makes Integer.parseInt throw NumberFormatException; the callers catch
      // it and take their "failure" path.
      getPageResult().
          setPageNo(Integer.parseInt(request.getParameter("pageNo")));
    }

  }

  /**
   * Redirects the browser to another operate on the same controller, keeping the current
   * definition and page.
   */
  private void refresh(HttpServletResponse rp, String operate) throws
      IOException
  {
    // Example: operate "showEntryList", definition 7 and page 2 give
    // "WFCtrl.do?operate=showEntryList&selectedDefineID=7&pageNo=2", resolved relative to the
    // current request's path.
    String href = "WFCtrl.do?" +
        "operate=" + operate
        + "&" +
        "selectedDefineID" + "=" + this.getSelectedDefineID() + "&" +
        "pageNo" + "=" + this.getPageResult().getPageNo();

    rp.sendRedirect(href);
  }



/**
 * Pages through all users through umbiz for the user selection view; performRequest is not called
 * here, so the page number is the one already held by the form.
 */
public void selectAllUserLNList() throws Exception {
	logger.info(WFControlCtrl.class.getName()+".selectAllUserLNList: \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u77eb\u4f19\u62f7\u951f\u65a4\u62f7");
	this.setBaseForward(FWD_OSWFCTRL_SELECTUSER);
	try
	{
		// The result goes into the same "pageResult" attribute as the definition and entry lists,
		// so views read it under one name.
		PageResult pageResult =  umbiz.QueryAllUsers(getPageResult().getPageNo(), getPageResult().getPageSize());
		request.setAttribute("pageResult",pageResult);
	}catch(Exception e){
		logger.info(WFControlCtrl.class.getName() + "\u951f\u65a4\u62f7\u8be2user \u951f\u53eb\u618b\u62f7 \u7cfb\u7edf\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u5c4a\u5e38\u951f\u65a4\u62f7\u539f\u951f\u65a4\u62f7" + e.getStackTrace());
		// Same failure path as the other actions: forward "failure" and a SYS037 WebException.
		this.setBaseForward("failure");
		throw WebException.throwException("SYS037", new String[]{
			"test"});
	}
  }
}

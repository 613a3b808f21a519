/*
 * Web controller actions for the logged-in user's finished workflow steps: two paged list queries
 * and a redirect to a step's display form. Each action reads the login name or workflow ids from
 * the request through ParamUtils and calls the historyStepBiz inherited from HistoryStepForm. The
 * list actions then store the result as the pageResult request attribute under the historystepList
 * forward, and the display action redirects instead. On failure, each action logs the error,
 * switches the forward to failure and rethrows the same exception.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.constants.ParamUtils;

import org.apache.log4j.Logger;

/**
 * <p>Title: 完成工作流</p>
 * <p>Description: 完成工作流，处理有关完成工作流的操作（查看历史步骤等）</p>
 */
public class HistoryStepCtrl extends HistoryStepForm {
    private static final long serialVersionUID = 949893876034736730L;
    static Logger logger = Logger.getLogger(CurrentStepCtrl.class.getName());

    /**
     * Forward name set before the query runs, so it stays in effect unless the catch block
     * replaces it with failure.
     */
    private final String FWD_HISTORYSTEP_LIST = "historystepList";

    /**
     * 查询历史步骤列表
     */
    public void selectHistoryStepList()throws Exception {
        //记录操作日志
       logger.info(HistoryStepCtrl.class.getName()+".historyStepList:\u951f\u65a4\u62f7\u8be2 historystep \u951f\u53eb\u618b\u62f7");
        String userName = "";
        //设置成功页面的ForwardName
        this.setBaseForward(FWD_HISTORYSTEP_LIST);
        //获取当前操作人员信息
        userName = ParamUtils.getLoginName(request);
        PageResult pageResult = null;
        try {
            // Page number and size come from the inherited page result, so the page returned
            // follows whatever paging state the form holds; the result reaches the view only
            // through the pageResult request attribute.
            pageResult = historyStepBiz.selectHistoryStepEntitys(userName ,
                                                                      this.getPageResult().getPageNo(),this.getPageResult().getPageSize());
            request.setAttribute("pageResult",pageResult);


        } catch (Exception ex) {
            logger.error(HistoryStepCtrl.class.getName()+".selectHistoryStepList:\u951f\u65a4\u62f7\u8be2 historyStep \u951f\u53eb\u618b\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:"+ex.getStackTrace());
            // Set before rethrowing so the failure forward is chosen even though the exception
            // still propagates to the caller.
            setBaseForward("failure");
            throw ex;
        }
    }


    /**
     * Same flow as selectHistoryStepList, but also passes the form's strbegindate and strenddate
     * to narrow the history by date; both are null until set on the form.
     */
    public void selListByCondition() throws Exception {
	//记录操作日志
	logger.info(HistoryStepCtrl.class.getName() +
		    ".currentStepListByCondition:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8be2currentstep\u951f\u53eb\u618b\u62f7");
	String userName = "";
	//设置成功页面的ForwardName
	this.setBaseForward(FWD_HISTORYSTEP_LIST);
	//获取当前操作人员信息
	userName =  ParamUtils.getLoginName(request);
	try {
          //按日期条件分页查询历史步骤
           PageResult pageResult = historyStepBiz.
               selHistoryListByCondition(
		   userName, this.getStrbegindate(),this.getStrenddate(),this.getPageResult().getPageNo(),
         this.getPageResult().getPageSize());
           request.setAttribute("pageResult", pageResult);
	} catch (Exception ex) {
            logger.error(HistoryStepCtrl.class.getName()+".currentStepListByCondition:\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8be2currentstep\u951f\u53eb\u618b\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38,\u539f\u951f\u65a4\u62f7:"+ex.getStackTrace());
            setBaseForward("failure");
            throw ex;
	}
    }

    /**
     * 跳转到历史步骤表的展示页面
     * @throws Exception
     */
    public void toDisplayForm()throws Exception{
        //记录操作日志
        logger.info(HistoryStepCtrl.class.getName()+".toDisplayForm:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7 Form \u951f\u7ed3\u4ea4\u951f\u65a4\u62f7\u793a\u9875\u951f\u65a4\u62f7");

        String strUrl = "";

		//取得参数
        long entryid;
        int actionId;
        int stepId;
        String taskId;
		try {
			// Reads the instance, action, step and task ids from the request; any exception here
			// or below is logged, sets the failure forward and is rethrown.
			entryid=ParamUtils.getWFInstanceId(request);
			actionId=ParamUtils.getWFActionId(request);
			stepId=ParamUtils.getWFStepId(request);
			taskId=ParamUtils.getWFTaskId(request);

			//查询entryid,actionid形成 url链接
			String userUrl = historyStepBiz.getUserUrl(String.valueOf(entryid),String.valueOf(actionId));
			strUrl=userUrl;
            // Picks the separator for the four workflow parameters: '&' when a '?' appears after
            // the first character, otherwise '?'. Example: view.do?m=1 with entry 5, step 2,
            // action 3 and task t becomes
            // view.do?m=1&osentryId=5&osStepId=2&osActionId=3&osTaskId=t.
            if(strUrl.indexOf('?')>0) strUrl=strUrl+"&";
            else strUrl= strUrl+'?';
            strUrl=strUrl+"osentryId"+ "=" +entryid
                          +"&"+"osStepId"+ "=" +stepId
                          +"&"+"osActionId"+ "=" +actionId
                          +"&"+"osTaskId"+ "=" +taskId;
            // Success ends in a redirect, and no base forward is set on this path.
            response.sendRedirect(strUrl);
		} catch(Exception ex) {
            	logger.error(HistoryStepCtrl.class.getName()+"toDisplayForm:\u951f\u65a4\u62f7\u8f6c\u951f\u65a4\u62f7 Form \u951f\u7ed3\u4ea4\u951f\u65a4\u62f7\u793a\u9875\u951f\u65a4\u62f7 \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7cfb\u7edf\u951f\u5c4a\u5e38!\u539f\u951f\u65a4\u62f7:"+ex.getMessage());
                setBaseForward("failure");
	        throw ex;
		}

    }
}

/*
 * Base form bean that the dispatching actions fill with the current request and response before
 * calling one of its subclass methods. That method reports its result by setting baseForward, and
 * may also publish global messages or paging state.
 */
package com.iss.inut.web;

import com.iss.inut.base.PageResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

/**
 * <p>
 * Title: BaseForm
 * </p>
 * <p>
 * Description:普通业务类中的表单类的基类
 * </p>
 */
public class BaseForm extends ActionForm {
    private static final long serialVersionUID = 9170060890978873924L;

    //系统请求的httpReques对象
    protected HttpServletRequest request;

    //系统请求的httpResponse对象
    protected HttpServletResponse response;

    /**
     * Stays empty unless the invoked method sets it; the action then looks up a forward named by
     * the empty string.
     */
    private String BaseForward="";

    //分页对象
    private PageResult pageResult = new PageResult();

    //传递全局信息
    protected String[] sGlobalMessages=null;


    public BaseForm() {
    }

    //向所继承的组件传入
    protected void setEntity(Object obj)
    {

    }

    //设置request,response
    public void setRequest(HttpServletRequest rqst)
    {
        this.request = rqst;
    }

    public void setResponse(HttpServletResponse rsps)
    {
        this.response = rsps;
    }

    public PageResult getPageResult() {
        return pageResult;
    }

    public void setPageResult(PageResult pageResult) {
        this.pageResult = pageResult;
    }

    public String getBaseForward() {
        return BaseForward;
    }

    public void setBaseForward(String baseForward) {
        BaseForward = baseForward;
    }

    /**
     * 传递全局信息
     *
     * @param messages String[]
     */
    public void setGlobalMessages(String[] messages){
      sGlobalMessages = messages;
      // Needs setRequest to have run first, as the actions do before dispatch. Called earlier,
      // request is null and this throws NullPointerException.
      request.setAttribute(WebConstants.GLOBAL_MESSAGES,messages);
    }
}

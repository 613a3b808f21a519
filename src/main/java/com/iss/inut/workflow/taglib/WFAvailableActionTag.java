package com.iss.inut.workflow.taglib;

import com.iss.inut.workflow.ws.WorkflowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

public class WFAvailableActionTag extends WFBaseTag{

	 
	private static final long serialVersionUID = 1L;
	 
	private Map paramMappings = new HashMap();
	private Map columnMappings = new HashMap();
	private List dataSource;
	public WFAvailableActionTag() {
		super();
	} 	
	
	public int doStartTag() throws JspException {
		try {
			super.init();
			// The login name is read directly from the session attribute "login_Name".
			String loginName = (String) session.getAttribute("login_Name");
			
			String strWfID	= request.getParameter("osentryId");
			// Falls back to the request attribute, which must be a String.
			if(isNullOrEmpty(strWfID))
				strWfID = (String)request.getAttribute("osentryId");
			
			// Nothing is rendered without both a login and an entry id.
			if(!isNullOrEmpty(loginName )&& !isNullOrEmpty(strWfID)){
				
				long lWfID	= Long.parseLong(strWfID);

				String strPageSize  = request.getParameter("pageResult.pageSize");
				String strPageNo    = request.getParameter("pageResult.pageNo");
				// Defaults are page size 10 and page number 0. Non-numeric values throw and are
				// rethrown as a JspException.
				int pageSize = 10;
				int pageNo	 = 0;
				if(!isNullOrEmpty(strPageSize))
					pageSize = Integer.parseInt(strPageSize);
				
				if(!isNullOrEmpty(strPageNo))
					pageNo = Integer.parseInt(strPageNo);
				
				this.getQueryParams();
				WorkflowManager workflowmanage = new WorkflowManager(loginName);
				dataSource = workflowmanage.getAvailableSteps(pageNo, pageSize);
				this.render();
			}
            return SKIP_BODY;
		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e.getMessage(),e);
		}
	}
	/**
	 * Reads the request parameter named by each mapping value, not by each key, and skips empty
	 * values.
	 */
	private Map getQueryParams() {
		Map ps = new HashMap(paramMappings.size());
		for (Iterator it = paramMappings.values().iterator(); it.hasNext();) {
			String paramName = (String) it.next();
			String paramValue = request.getParameter(paramName);
			if (!isNullOrEmpty(paramValue))
				ps.put(paramName, paramValue);
		}
		return ps;
	}
	private void renderQueryParameter() {
		// A null or empty mapping renders nothing.
		if (paramMappings == null || paramMappings.size() <=0)
			return;

		StringBuffer buffer = new StringBuffer();
		for (Iterator it = paramMappings.entrySet().iterator(); it.hasNext();) 
	 {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() == null)
				continue;
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();

		}	 
	
	}
	private void renderCurrentList() {
	 
	} 
 
	private void render() {
		this.renderQueryParameter();
		this.renderCurrentList();
	}

	public Map getColumnMappings() {
		return columnMappings;
	}
	public void setColumnMappings(Map columnMappings) {
		this.columnMappings = columnMappings;
	}
	public Map getParamMappings() {
		return paramMappings;
	}
	public void setParamMappings(Map paramMappings) {
		this.paramMappings = paramMappings;
	}
	
 
}

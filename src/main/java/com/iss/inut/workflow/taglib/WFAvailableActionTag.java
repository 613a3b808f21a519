/*
 * JSP tag that writes a page of available workflow steps as an HTML table, preceded by hidden
 * fields that carry chosen request parameters forward. It needs the session attribute login_Name
 * and an osentryId parameter or attribute, and writes nothing without both. Page size and number
 * come from request parameters, falling back to configured defaults. paramMappings decides which
 * hidden fields appear, and columnMappings decides the table columns. Each row links to the step's
 * form with the id names that WFInitTag and WFAdviseTag read.
 */
package com.iss.inut.workflow.taglib;

import com.iss.inut.workflow.constants.Constants;
import com.iss.inut.workflow.entity.po.AbstractStep;
import com.iss.inut.workflow.ws.WorkflowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.util.ResponseUtils;

public class WFAvailableActionTag extends WFBaseTag{

	 
	private static final long serialVersionUID = 1L;
	 
	/**
	 * Hidden field name mapped to request parameter name. It must not be null, because doStartTag
	 * calls getQueryParams, which reads its size.
	 */
	private Map paramMappings = new HashMap();
	/**
	 * Column header mapped to a step property path. Its iteration order gives the column order, so
	 * a LinkedHashMap keeps headers in a chosen order.
	 */
	private Map columnMappings = new HashMap();
	/**
	 * Steps fetched in doStartTag; each element must be an AbstractStep.
	 */
	private List dataSource;
	public WFAvailableActionTag() {
		super();
	} 	
	
	public int doStartTag() throws JspException {
		try {
			super.init();
			String loginName = (String) session.getAttribute("login_Name");
			
			String strWfID	= request.getParameter("osentryId");
			// The attribute is cast to String, so a non-String value fails the tag.
			if(isNullOrEmpty(strWfID))
				strWfID = (String)request.getAttribute("osentryId");
			
			if(!isNullOrEmpty(loginName )&& !isNullOrEmpty(strWfID)){
				
				// A non-numeric entry id fails the tag with a JspException.
				long lWfID	= Long.parseLong(strWfID);

				String strPageSize  = request.getParameter(Constants.PageConsts.PAGE_SIZE);
				String strPageNo    = request.getParameter(Constants.PageConsts.PAGE_NO);
				int pageSize = Constants.PageConsts.DEFAULT_PAGE_SIZE;
				int pageNo	 = Constants.PageConsts.DEFAULT_PAGE_NO;
				// Non-numeric page values also fail the tag. Zero or negative numbers reach
				// getAvailableSteps unchanged.
				if(!isNullOrEmpty(strPageSize))
					pageSize = Integer.parseInt(strPageSize);
				
				if(!isNullOrEmpty(strPageNo))
					pageNo = Integer.parseInt(strPageNo);
				
				this.getQueryParams();
				WorkflowManager workflowmanage = new WorkflowManager(loginName);
				// getAvailableSteps receives only page number and size; the user is the one given
				// to the manager's constructor.
				dataSource = workflowmanage.getAvailableSteps(pageNo, pageSize);
				this.render();
			}
            // The body is skipped whether or not anything was written.
            return SKIP_BODY;
		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e.getMessage(),e);
		}
	}
	/**
	 * Collects the non-empty request value for each mapped parameter name, keyed by that parameter
	 * name.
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
	private void renderQueryParameter() throws Exception {
		// A null or empty mapping writes nothing.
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
			// Each mapping keeps the request parameter named by its value in a hidden field named
			// by its key.
			String paramValue = request.getParameter(value);
			// For example, mapping q to keyword with ?keyword=abc writes a hidden input named q
			// with value abc. Names and values are HTML-filtered.
			if (!isNullOrEmpty(paramValue))
				buffer.append("<input type=\"hidden\" name=\"" + ResponseUtils.filter(key) + "\" value=\""
						+ ResponseUtils.filter(paramValue) + "\">\n");
		}	 
		out.write(buffer.toString());
	}
	/**
	 * One row per fetched step: the columns are columnMappings' titles (keys) and step properties
	 * (values), by default entry, step and start date; the last cell opens the step's form.
	 */
	private void renderCurrentList() throws Exception {
		// Defaults go into a fresh LinkedHashMap, so headers and cells keep the same order.
		Map columns = columnMappings;
		if (columns == null || columns.size() <= 0) {
			columns = new LinkedHashMap();
			columns.put("实例", "osWfentry.id");
			columns.put("步骤", "stepName");
			columns.put("开始时间", "startDate");
		}
		StringBuffer buffer = new StringBuffer("<table class=\"wfAvailableSteps\">\n<tr>");
		for (Iterator it = columns.keySet().iterator(); it.hasNext();)
			buffer.append("<th>" + ResponseUtils.filter(String.valueOf(it.next())) + "</th>");
		buffer.append("<th></th></tr>\n");
		// A null dataSource gives a table with only the header row.
		for (int i = 0; dataSource != null && i < dataSource.size(); i++) {
			AbstractStep step = (AbstractStep) dataSource.get(i);
			buffer.append("<tr>");
			for (Iterator it = columns.values().iterator(); it.hasNext();) {
				// Nested paths such as osWfentry.id work through PropertyUtils; a missing property
				// throws and fails the whole tag.
				Object cell = PropertyUtils.getProperty(step, (String) it.next());
				buffer.append("<td>" + (cell == null ? "" : ResponseUtils.filter(cell.toString())) + "</td>");
			}
			// The link passes the step's own id as osTaskId. &amp; is the HTML-escaped separator,
			// so the browser sends plain & between the parameters.
			buffer.append("<td><a href=\"" + request.getContextPath() + "/currentStep.do?operate=toTransactionForm&amp;osentryId="
					+ step.getEntryId() + "&amp;osStepId=" + step.getStepCode() + "&amp;osActionId=" + step.getActionCode()
					+ "&amp;osTaskId=" + step.getId() + "\">打开</a></td></tr>\n");
		}
		buffer.append("</table>\n");
		out.write(buffer.toString());
	} 
 
	private void render() throws Exception {
		// Hidden fields are written before the table.
		this.renderQueryParameter();
		this.renderCurrentList();
	}

	public Map getColumnMappings() {
		return columnMappings;
	}
	/**
	 * A null or empty map falls back to the default columns in renderCurrentList.
	 */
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

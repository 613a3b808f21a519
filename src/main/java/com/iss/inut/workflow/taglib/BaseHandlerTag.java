package com.iss.inut.workflow.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Base of the form element tags: Struts' html BaseHandlerTag with the page's writer and request.
 */
public class BaseHandlerTag extends org.apache.struts.taglib.html.BaseHandlerTag {

	private static final long serialVersionUID = 1L;

	protected JspWriter out = null;

	protected HttpServletRequest req = null;

	protected void init() {
		out = pageContext.getOut();
		req = (HttpServletRequest) pageContext.getRequest();
	}

	protected boolean isNullOrEmpty(String str) {
		return str == null || "".equals(str.trim());
	}

	/**
	 * Returns the named attribute from page, request, session or application scope, or null.
	 */
	protected Object lookup(String name) throws JspException {
		return pageContext.findAttribute(name);
	}
}

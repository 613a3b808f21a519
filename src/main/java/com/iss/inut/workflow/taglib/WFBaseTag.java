/*
 * Gives workflow tag subclasses the request, session and writer of the page being rendered, filled
 * by init each time a tag starts. The default doStartTag renders nothing and skips the body, and
 * isNullOrEmpty treats null and blank text alike.
 */
package com.iss.inut.workflow.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the workflow tags: holds the request, session and writer of the page being rendered.
 */
public class WFBaseTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	protected HttpServletRequest request = null;

	protected HttpSession session = null;

	protected JspWriter out = null;

	/**
	 * init runs before anything else so subclasses calling super see fresh page objects, since a
	 * pooled tag may be reused on another page.
	 */
	public int doStartTag() throws JspException {
		init();
		return SKIP_BODY;
	}

	protected void init() {
		request = (HttpServletRequest) pageContext.getRequest();
		// PageContext returns null here when the page does not take part in a session.
		session = pageContext.getSession();
		out = pageContext.getOut();
	}

	/**
	 * Whitespace-only text counts as empty, e.g. "  " returns true.
	 */
	protected boolean isNullOrEmpty(String str) {
		return str == null || "".equals(str.trim());
	}
}

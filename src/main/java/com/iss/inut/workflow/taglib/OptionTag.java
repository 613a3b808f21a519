package com.iss.inut.workflow.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * Renders an option of the enclosing wf:select (found in page scope under TagConstant.SELECT_KEY),
 * selected when that select matches its value. The body is the option's text.
 */
public class OptionTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;
	protected String value = null;

	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException {
		SelectTag select = (SelectTag) pageContext.getAttribute(TagConstant.SELECT_KEY);
		StringBuffer results = new StringBuffer("<option value=\"").append(ResponseUtils.filter(value)).append("\"");
		if (select != null && select.isMatched(value)) {
			results.append(" selected=\"selected\"");
		}
		results.append(">");
		if (bodyContent != null) {
			results.append(bodyContent.getString().trim());
		}
		results.append("</option>");
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
		value = null;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

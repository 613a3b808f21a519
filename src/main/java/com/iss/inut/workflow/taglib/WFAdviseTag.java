/*
 * JSP tag that writes a textarea named osAdvise for a logged-in user and writes nothing when there
 * is no login name. It reads the entry, step, task and action ids from request parameters, falling
 * back to request attributes. When the entry, step and action ids are all present, it loads the
 * task's history properties and prefills the textarea with the escaped osAdvise value and the
 * configured styling. In every other case with a user, it writes an empty textarea carrying only
 * rows and cols. Any failure is rethrown as a JspException, and the body is skipped.
 */
package com.iss.inut.workflow.taglib;

import com.iss.inut.workflow.constants.ParamUtils;
import com.iss.inut.workflow.ws.WorkflowManager;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;

public class WFAdviseTag extends WFBaseTag {

	private static final long serialVersionUID = 1L;
	/**
	 * Default height; parseTagStyle omits rows only when it is set to an empty string.
	 */
	private String rows = "15";

	/**
	 * Default width; parseTagStyle omits cols only when it is set to an empty string.
	 */
	private String cols = "60";
	

	private String styleClass = "";

	private String style = "";
	private String value = "";

	public int doStartTag() throws JspException {
		super.doStartTag();
		try {

			String loginName = ParamUtils.getLoginName(request);

			if (!isNullOrEmpty(loginName)) {

				// Each id is taken from the request parameter first, then from the request
				// attribute, or set to "" when neither exists. Attributes must be Strings because
				// of the cast.
				String strWfID = request.getParameter("osentryId");
				if (isNullOrEmpty(strWfID)) {
					Object temp = request.getAttribute("osentryId");
					strWfID = (temp == null) ? "" : (String) temp;
				}
				String strStepId = request.getParameter("osStepId");
				if (isNullOrEmpty(strStepId)) {
					Object temp = request.getAttribute("osStepId");
					strStepId = (temp == null) ? "" : (String) temp;
				}
				String strTaskId = request.getParameter("osTaskId");
				if (isNullOrEmpty(strTaskId)) {
					Object temp = request.getAttribute("osTaskId");
					strTaskId = (temp == null) ? "" : (String) temp;
				}
				String strActionID = request.getParameter("osActionId");
				if (isNullOrEmpty(strActionID)) {
					Object temp = request.getAttribute("osActionId");
					strActionID = (temp == null) ? "" : (String) temp;
				}

				String strOut = "";
				// Without an entry id, only an empty textarea is written.
				if (!isNullOrEmpty(strWfID)) {
					WorkflowManager workflowmanage = WorkflowManager
							.instance(loginName);
					// A non-numeric entry id fails the tag with a JspException through the outer
					// catch.
					long lWfID = Long.valueOf(strWfID).longValue();

					Map map = new HashMap();

					// History is read only when both step and action ids are present; the task id
					// is passed as found, possibly "".
					if (!isNullOrEmpty(strStepId)
							&& !isNullOrEmpty(strActionID)) {
						
						map = workflowmanage.getHistoryPropertyset(strTaskId);
						
						strOut = outputTextarea(map);

					} else {
						strOut = outputTextarea();
					}

					out.write(strOut);
 
				} else {

					out.write(outputTextarea());
				}
			}
			return SKIP_BODY;
		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e.getMessage(), e);
		}

	}
	
	/**
	 * Empty textarea with only rows and cols; class and style are not applied on this path.
	 */
	private String outputTextarea() throws Exception{
		StringBuffer strBuf = new StringBuffer();

		{

			strBuf.append("<textarea name='osAdvise' rows='" + rows
					+ "' cols='" + cols + "' ></textarea>\n");
		}

		return strBuf.toString();
	}
	
	/**
	 * Prefilled textarea: attributes come from parseTagStyle, and the content is the trimmed
	 * osAdvise entry, or "" when absent. For example, " a<b " is written as a&lt;b. A null map
	 * fails with JspException.
	 */
	private String outputTextarea(Map map) throws Exception{
		StringBuffer strBuf = new StringBuffer();
		
		try {
            strBuf.append("<textarea name='osAdvise' ");
			strBuf.append(this.parseTagStyle());

			String strAdviceValue = "";

			Object obj = map.get("osAdvise");

			if (obj != null)
				strAdviceValue = obj.toString().trim();

			// Escaped because the value becomes element content; a stored "</textarea>" would
			// otherwise end the element early.
			strBuf.append(">" + escapeHtml(strAdviceValue));
			strBuf.append("</textarea>\n");

		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e.getMessage(),e);
		}
		
		return strBuf.toString();
	}

	// Escapes text written as HTML element content.
	private static String escapeHtml(String text) {
		// & is handled in the same pass as the other characters, so the input "&lt;" becomes
		// "&amp;lt;" and displays literally. Single quotes pass through unchanged.
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	private String parseTagStyle() {
		// Each non-empty value is wrapped as given in single quotes. cols and rows end with a
		// space, while class and style do not.
		StringBuffer tagstyle = new StringBuffer();

		if (!isNullOrEmpty(this.getStyleClass()))
			tagstyle.append("class='" + this.getStyleClass() + "'");

		if (!isNullOrEmpty(this.getStyle()))
			tagstyle.append("style='" + this.getStyle() + "'");
		if (!isNullOrEmpty(this.getCols()))
			tagstyle.append("cols='" + this.getCols() + "' ");

		if (!isNullOrEmpty(this.getRows()))
			tagstyle.append("rows='" + this.getRows() + "' ");

		return tagstyle.toString();
	}

	public String getStyle() {
		return style;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public String getValue() {
		return value;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCols() {
		return cols;
	}

	public String getRows() {
		return rows;
	}

	public void setCols(String cols) {
		this.cols = cols;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}
}

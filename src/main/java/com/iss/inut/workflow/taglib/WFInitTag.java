/*
 * JSP tag that writes client-side scripts to initialise a workflow form for the logged-in user. It
 * reads the entry, step, task and action ids from request parameters, falling back to request
 * attributes, and does nothing without a user and an entry id. With step and action ids, it loads
 * the task's history properties and emits script that fills each matching element's value. With a
 * step id, it loads the step's form element rules and emits script that disables or hides
 * elements. Both scripts are buffered and written together, history values first.
 */
package com.iss.inut.workflow.taglib;

import com.iss.inut.workflow.constants.Constants;
import com.iss.inut.workflow.constants.ParamUtils;
import com.iss.inut.workflow.entity.po.OsStepforms;
import com.iss.inut.workflow.ws.WorkflowManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

public class WFInitTag extends WFBaseTag {

	private static final long serialVersionUID = 1L;

	
	public int doStartTag() throws JspException {

		 
		super.doStartTag();
		try {

			String strLoginName = ParamUtils.getLoginName(request);

			if (!isNullOrEmpty(strLoginName)) {
				// Each id comes from the parameter first, then the attribute, or is set to "";
				// attributes must be Strings.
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

				
				if (!isNullOrEmpty(strWfID)) {
					WorkflowManager workflowmanage = WorkflowManager
							.instance(strLoginName);
					// A non-numeric entry id fails with a JspException. The parsed id is passed to
					// getFormElements below.
					long lWfID = Long.valueOf(strWfID).longValue();
					
					StringBuffer outBuffer=new StringBuffer();

					// History values are emitted only when both step and action ids exist; the
					// task id is passed even if it is "".
					if (!isNullOrEmpty(strStepId)
							&& !isNullOrEmpty(strActionID)) {
						
						Map map = workflowmanage.getHistoryPropertyset(strTaskId);

						outBuffer.append(outputJsByInitTag(map));

					}
					
					// Form element rules need only a step id, which must parse as an int.
					if (!isNullOrEmpty(strStepId)) {
						int nStepID = Integer.valueOf(strStepId).intValue();
						List list = workflowmanage.getFormElements(lWfID, nStepID);
						outBuffer.append(outputJsByInitTag(list));
					}
					// Written once at the end, so an exception in either part leaves none of this
					// tag's script in the output.
					out.write(outBuffer.toString());
				}

			}
			return SKIP_BODY;
		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e.getMessage(), e);
		}

	}


	

	/**
	 * Builds one script block from the step's form element rules. Visible elements matching the
	 * disable constant get disabled=true, non-visible ones are hidden, and visible enabled ones
	 * produce nothing. Null entries are skipped, and a null or empty list yields "".
	 */
	private String outputJsByInitTag(List list) throws Exception {

		StringBuffer strBuf = new StringBuffer();
		try {
			if (list != null && list.size() > 0) {

				strBuf.append("<script language='javascript'>\n");

				OsStepforms osStepforms = null;
				
				String strElementName = "";
				
				for (int i=0; i<list.size(); i++){
					
					osStepforms = (OsStepforms)list.get(i);

					
					
					if (osStepforms != null) {
						// Escaped because the name sits inside document.all('...').
						// getOsFormelements must not be null, or the tag fails with a
						// JspException.
						strElementName = escapeJs(String.valueOf(osStepforms.getOsFormelements().getElement()));
						if(osStepforms.getIsvisible()==Constants.ModelConsts.OsStepforms_visible){
							if(osStepforms.getIsenable()==Constants.ModelConsts.OsStepforms_disable){
								// The if guard keeps the script running when an element is missing
								// from the page.
								strBuf.append("if(document.all('" + strElementName + "')){\n");
								strBuf.append("document.all('" + strElementName + "').disabled=true;\n}\n");
							}
						}else{
							strBuf.append("if(document.all('" + strElementName + "')){\n");
							// For element amount, this produces if(document.all('amount')){
							// document.all('amount').style.visibility="hidden"; }, which keeps the
							// element's layout space.
							strBuf.append("document.all('" + strElementName + "').style.visibility=\"hidden\";\n}\n");
							
						}
						
					}

				}

				strBuf.append("</script>");

			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e.getMessage(), e);
		}

		return strBuf.toString();
	}

	/**
	 * Builds one script block that sets element values from the history map, skipping null values.
	 * For example, an entry amount mapped to 12 gives if(document.all('amount')){
	 * document.all('amount').value='12';}. Keys must be Strings, and a null or empty map yields
	 * "".
	 */
	protected String outputJsByInitTag(Map map) throws Exception {

		StringBuffer strBuf = new StringBuffer();
		try {
			if (map != null && map.size() > 0) {

				strBuf.append("<script language='javascript'>\n");

				String elemPrefix = "document.all('";
				String strKey = "";
				String strValue = "";

				Object obj = null;

				Iterator it = map.keySet().iterator();

				while (it.hasNext()) {

					strKey = (String) it.next();

					// osAdvise is skipped here; WFAdviseTag writes it as textarea content.
					if (strKey != null && strKey.equals("osAdvise"))
						continue;

					obj = map.get(strKey);

					if (obj != null) {

						strValue = obj.toString();
						// Key and value are escaped separately because each lands inside its own
						// single-quoted JavaScript string.
						String strJsKey = escapeJs(strKey);
						strBuf.append("if(" + elemPrefix + strJsKey + "')){\n");
						strBuf.append(elemPrefix + strJsKey + "').value='"
								+ escapeJs(strValue) + "';}\n");

					}

				}

				strBuf.append("</script>");

			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e.getMessage(), e);
		}

		return strBuf.toString();
	}

	// Escapes text written inside a single-quoted JavaScript string in a script block.
	private static String escapeJs(String text) {
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\':
				escaped.append("\\\\");
				break;
			case '\'':
				escaped.append("\\'");
				break;
			case '"':
				escaped.append("\\\"");
				break;
			case '\n':
				escaped.append("\\n");
				break;
			case '\r':
				escaped.append("\\r");
				break;
			case '<':
				escaped.append("\\u003c");
				break;
			case '>':
				escaped.append("\\u003e");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

}

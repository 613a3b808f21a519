/*
 * JSP tag that writes an HTML select start element, registers itself in page scope under
 * SELECT_KEY, includes its body, and closes the element in doEndTag. Before the body runs, it
 * works out which values count as selected. An explicit value wins; otherwise values come from the
 * bean found under name, or from request parameters when isBusiness is set. isMatched then answers
 * whether a given value is among them. doEndTag removes the page attribute and writes any body
 * text captured by doAfterBody before the closing tag.
 */
package com.iss.inut.workflow.taglib;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectTag extends BaseHandlerTag {
	private static final long serialVersionUID = 1L;
	private static Log log = LogFactory.getLog(SelectTag.class);
	/**
	 * Values treated as selected. This is null until calculateMatchValues succeeds, and an empty
	 * array when nothing was found.
	 */
	protected String[] match = null;
	/**
	 * Any non-null value, even "false", renders multiple="multiple".
	 */
	protected String multiple = null;
	protected String size = null;
	protected String property = null;
	/**
	 * Trimmed body text captured by doAfterBody and written before </select> in doEndTag.
	 */
	protected String saveBody = null;
	protected String value = null;
	/**
	 * Key passed to lookup for the bean whose property supplies the selected values when no
	 * explicit value is set.
	 */
	protected String name = TagConstant.BEAN_KEY;
	/**
	 * Holds null, "true" or "false", since the setter enforces this. It chooses the name prefix
	 * and where the selected values come from.
	 */
	protected String isBusiness = null;

	public int doStartTag() throws JspException {
		init();
		try {
			// A missing property aborts the tag; the outer catch prints the JspException and
			// rethrows it.
			if (isNullOrEmpty(this.getProperty())) {
				log.info("Property:"+this.getProperty()+"不能为空");
				throw new JspException();
			}
			
			// Write or match failures are printed and swallowed, so the body still runs; match may
			// then stay null, and isMatched returns false.
			try {
				out.write(this.renderSelectStartElement());
				// Registered after the start tag is written and before matches are computed;
				// doEndTag removes it.
				pageContext.setAttribute(TagConstant.SELECT_KEY, this);
				this.calculateMatchValues();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The body is evaluated straight into the page output.
			return EVAL_BODY_INCLUDE;
		} catch (JspException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Builds the opening tag, with the prefixed property as its name. For example, property "dept"
	 * with isBusiness "true" gives name="biz:dept".
	 */
	protected String renderSelectStartElement() throws JspException {
		StringBuffer results = new StringBuffer("<select");

		prepareAttribute(results, "name", prepareProperty());
		prepareAttribute(results, "accesskey", getAccesskey());
		if (multiple != null) {
			results.append(" multiple=\"multiple\"");
		}
		prepareAttribute(results, "size", getSize());
		prepareAttribute(results, "tabindex", getTabindex());

		results.append(prepareEventHandlers());
		results.append(prepareStyles());
		results.append(getElementClose());

		return results.toString();
	}
	
	protected String prepareProperty(){
		// Only the exact string "true" picks BIZ_TAG. Null or "false" gives WF_TAG, so "dept"
		// becomes "wf:dept".
		if("true".equals(this.getIsBusiness())){
			return TagConstant.BIZ_TAG+this.getProperty();
		}
		return TagConstant.WF_TAG+this.getProperty();
	}
	
	/**
	 * Returns null for an empty property. When indexed, it returns the prefix from prepareIndex
	 * for name followed by the property; otherwise it returns "". On an exception, whatever was
	 * built so far is returned.
	 */
	public String prepareName(){
		StringBuffer results = new StringBuffer();
		
		try{
		if (isNullOrEmpty(this.property)){
			return null;
		}

		if (indexed){
			prepareIndex(results, name);
			results.append(property);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return (results.toString());
		
	}
	
	/**
	 * Linear, case-sensitive exact search. For example, match {"1","3"} with value "3" gives true,
	 * and "4" gives false.
	 */
	public boolean isMatched(String value) {

		if ((match == null) || (value == null))
			return (false);
		for (int i = 0; i < match.length; i++) {
			if (value.equals(match[i]))
				return (true);
		}
		return (false);

	}

	private void calculateMatchValues() throws JspException {

		// An explicit value yields a one-element match and ignores both the bean and the request.
		if (value != null) {
			match = new String[1];
			match[0] = value;
		}

		else {
			Object bean = this.lookup(name);
			try {
				// Without isBusiness, values come from the bean property. With it set to either
				// "true" or "false", they come from the request parameters under the select's name.
				if(isNullOrEmpty(this.getIsBusiness())){
					match = BeanUtils.getArrayProperty(bean, property);
				}else{
					match = this.req.getParameterValues(prepareProperty());
				}
				// A lookup that finds nothing becomes an empty array rather than null.
				if (match == null){
					match = new String[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Captures the trimmed body text for doEndTag, but only when a body content buffer exists.
	 * SKIP_BODY stops repeated evaluation.
	 */
	public int doAfterBody() throws JspException {

		if (bodyContent != null) {
			String value = bodyContent.getString();
			if (value == null)
				value = "";
            saveBody = value.trim();
		}

		return (SKIP_BODY);

	}

	public int doEndTag() throws JspException {
		// Removed first so this select does not stay reachable after its end tag.
		pageContext.removeAttribute(TagConstant.SELECT_KEY);
		StringBuffer results = new StringBuffer();
		try {
			if(!isNullOrEmpty(saveBody)){
				results.append(saveBody);
				// Cleared so a reused handler does not write the same body twice.
				saveBody = null;
			}

			results.append("</select>");
			out.write(results.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return EVAL_PAGE;
	}

	/**
	 * Every field here goes back to null, including name, which does not return to its BEAN_KEY
	 * default.
	 */
	public void release() {
		super.release();
		match = null;
		multiple = null;
		name = null;
		isBusiness = null;
		property = null;
		saveBody = null;
		size = null;
		value = null;
	}

	public String getProperty() {
		return property;
	}

	public String getSaveBody() {
		return saveBody;
	}

	public String getSize() {
		return size;
	}

	public String getValue() {
		return value;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setSaveBody(String saveBody) {
		this.saveBody = saveBody;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String[] getMatch() {
		return match;
	}

	public String getName() {
		return name;
	}

	public void setMatch(String[] match) {
		this.match = match;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMultiple() {
		return multiple;
	}

	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	public String getIsBusiness() {
		return isBusiness;
	}

	/**
	 * Accepts "true" or "false" in any case, with surrounding spaces, and stores the trimmed
	 * lowercase form, so " TRUE " becomes "true". Null, empty or any other value throws
	 * JspException.
	 */
	public void setIsBusiness(String isBusiness) throws JspException {
		if (isNullOrEmpty(isBusiness)){
			throw new JspException();
		}
		isBusiness = isBusiness.trim().toLowerCase();
		if(!"true".equals(isBusiness)&&!"false".equals(isBusiness)){
			throw new JspException();
		}
		this.isBusiness = isBusiness;
	}
}

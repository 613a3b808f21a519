package com.iss.inut.workflow.taglib;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Renders an input element of the subclass's type. Its name is the property with the "wf:" prefix,
 * or "biz:" when isBusiness is "true". The value is the value attribute, else the bean's property;
 * a checkbox or radio is checked when the bean's property equals its value.
 */
public class BaseInputTag extends BaseHandlerTag {

	private static final long serialVersionUID = 1L;

	protected String type = null;
	protected String property = null;
	protected String value = null;
	protected String name = TagConstant.BEAN_KEY;
	protected String isBusiness = null;

	public int doStartTag() throws JspException {
		init();
		if (isNullOrEmpty(property)) {
			throw new JspException("property is required");
		}
		StringBuffer results = new StringBuffer("<input");
		prepareAttribute(results, "type", type);
		prepareAttribute(results, "name", prepareProperty());
		String beanValue = beanValue();
		if ("checkbox".equals(type) || "radio".equals(type)) {
			prepareAttribute(results, "value", ResponseUtils.filter(value));
			if (value != null && value.equals(beanValue)) {
				results.append(" checked=\"checked\"");
			}
		} else {
			prepareAttribute(results, "value", ResponseUtils.filter(value != null ? value : beanValue));
		}
		prepareAttribute(results, "accesskey", getAccesskey());
		prepareAttribute(results, "tabindex", getTabindex());
		results.append(prepareEventHandlers());
		results.append(prepareStyles());
		results.append(getElementClose());
		try {
			out.write(results.toString());
		} catch (java.io.IOException e) {
			throw new JspException(e.getMessage(), e);
		}
		return SKIP_BODY;
	}

	protected String prepareProperty() {
		return ("true".equals(isBusiness) ? TagConstant.BIZ_TAG : TagConstant.WF_TAG) + property;
	}

	/** The bean's property as text, or null when the bean or property is missing. */
	private String beanValue() throws JspException {
		Object bean = lookup(name);
		if (bean == null) {
			return null;
		}
		try {
			return BeanUtils.getProperty(bean, property);
		} catch (Exception e) {
			return null;
		}
	}

	public void release() {
		super.release();
		property = null;
		value = null;
		name = TagConstant.BEAN_KEY;
		isBusiness = null;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsBusiness() {
		return isBusiness;
	}

	public void setIsBusiness(String isBusiness) {
		this.isBusiness = isBusiness == null ? null : isBusiness.trim().toLowerCase();
	}
}

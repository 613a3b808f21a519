/*
 * A JSP custom tag that prints one property of a page-context attribute, HTML-escaped. doStartTag
 * first refreshes out, req and resp through init, then requires non-blank name and property
 * attributes. lookup finds the attribute in any scope and reads the property as a Map key or
 * through a bean getter. formatValue turns the result into a String, using the format pattern for
 * Dates, and escapeHtml encodes it before it is written; the tag body is always skipped.
 */
package com.iss.inut.workflow.taglib;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WriteTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private static Log log = LogFactory.getLog(WriteTag.class);

	protected String property = null;
	
	protected String name = null;
	
	protected String value = null;
	
	protected String format = null;

	protected HttpServletRequest req = null;

	// The response we are processing
	protected HttpServletResponse resp = null;

	// The JspWriter to use for output
	protected JspWriter out = null;

	/**
	 * A blank property or name raises JspException, which is printed and rethrown; failures inside
	 * lookup or the write are only printed, so the page continues with nothing output for this
	 * tag.
	 */
	public int doStartTag() throws JspException {

		try {

			this.init();

			// property和name都不能为空
			if (isNullOrEmpty(getProperty())) {
				log.info("Property:" + getProperty() + "不能为空");
				throw new JspException();
			}
			
			if (isNullOrEmpty(getName())) {
				log.info("Property:" + getProperty() + "不能为空");
				throw new JspException();
			}
			else {
				try {
					// Property is non-blank here, so lookup returns formatValue's result, a String
					// or null, which makes the cast hold.
					String strTmp = (String)lookup(getName(),getProperty());
					out.write(escapeHtml(strTmp));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			return (SKIP_BODY);

		} catch (JspException e) {

			e.printStackTrace();

			throw e;
		}
	}

	protected void init() {
		// Set on every call: the container reuses a tag instance for later pages and requests.
		out = pageContext.getOut();
		req = (HttpServletRequest) pageContext.getRequest();
		resp = (HttpServletResponse) pageContext.getResponse();
	}

    /**
     * Look up and return the named attribute from any scope,
     * or return <code>null</code> if there is no such attribute.
     *
     * @param name attribute name
     */
    protected Object lookup(String name) throws JspException {
		log.info(
			BaseHandlerTag.class.getName() + ".lookup(" + name + ")");
		// findAttribute searches page, request, session and then application scope, returning the
		// first match or null.
		return pageContext.findAttribute(name);
    }
	
	public Object lookup(String name, String property)
		throws JspException {
		// A missing bean is an error, but a missing or unreadable property is only logged and
		// yields null through formatValue.
		Object objValue = null;
		Object bean = lookup(name);
		if (bean == null) {
			log.info("参数为:" + name + "在上下文中不存在！");
			throw new JspException();
		}

		if (property == null) { // 如果property为空，则得到整个bean
			return (bean);

		} else {

			try {
				// Map beans are read by key; any other bean goes through PropertyUtils, which also
				// accepts nested or indexed expressions such as "a.b".
				if (bean instanceof Map) {
					objValue = ((Map) bean).get(property);
				} else {
					objValue = PropertyUtils.getProperty(bean, property);
				}
			} catch (Exception e) {
				log.info("参数为:" + property + "在" + bean + "中不存在！");
				e.printStackTrace();
			}
		}
		return formatValue(objValue);
	}

	/**
	 * 根据格式化参数,格式化Object值
	 * 
	 * @param objValue
	 * @return String
	 */
	public String formatValue(Object objValue) {
		Object value = objValue;

		try {
			if (value instanceof String) {
				return (String) value;
			} else if (
				value instanceof Integer
					|| value instanceof Long
					|| value instanceof Float
					|| value instanceof Double) {
				return value.toString();
			} else if (value instanceof BigDecimal) {
				// BigDecimal is truncated to an int, so 12.7 prints as "12" and -3.9 as "-3".
				return "" + ((BigDecimal) value).intValue();
			} else if (value instanceof Date && !isNullOrEmpty(getFormat())) {
				SimpleDateFormat sfDate = new SimpleDateFormat(getFormat());
				sfDate.setLenient(false);
				return sfDate.format(value);
			}
		} catch (Exception e) {
			// An invalid pattern makes the SimpleDateFormat constructor throw, which ends here
			// with null.
			log.info("解析时间格式为：" + getFormat() + "的字符串:" + objValue.toString() + "出现异常!");
			e.printStackTrace();
			return null;
		}
		// Null stays null; other types such as Boolean use their toString.
		return value == null ? null : value.toString();
	}

	/**
	 * 对输出文本进行HTML编码
	 * 
	 * @param text
	 * @return String
	 */
	private static String escapeHtml(String text) {
		// Null passes through, and five characters are replaced, so a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;.
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 判断参数是否为空或null
	 * 
	 * @param str
	 * @return boolean
	 */
	protected boolean isNullOrEmpty(String str) {

		// Whitespace-only text counts as empty, so a name of "  " is rejected.
		if (str == null || "".equals(str.trim())) {
			return true;
		} else {
			return false;
		}
	}

	public String getProperty() {
		return property;
	}
	
	public String getValue() {
		return value;
	}

	public void setProperty(String property) {
		this.property = property;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Set the name of the bean to be looked up.
	 *
	 * @param name The new bean name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	public String getFormat() {
		return format;
	}

	/**
	 * Set the date format pattern.
	 *
	 * @param fmt The new format pattern
	 */
	public void setFormat(String fmt) {
		this.format = fmt;
	}	
}

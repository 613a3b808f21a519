/*
 * Shared keys: the name prefixes for workflow and business fields, and the page attribute names
 * used for the form bean and the current select.
 */
package com.iss.inut.workflow.taglib;

public class TagConstant {
	public final static String WF_TAG="wf:";
	public final static String BIZ_TAG="biz:";
	public final static String BEAN_KEY="org.apache.struts.taglib.html.BEAN";
	public final static String SELECT_KEY="org.apache.struts.taglib.html.SELECT";
}

/*
 * String keys for forwards and message resources, plus row heights for paged tables.
 */
package com.iss.inut.web;

/**
 * <p>
 * Title: Web Constants
 * </p>
 * <p>
 * Description:定义字面常量类
 * </p>
 */
public class WebConstants
{
	public static final String EXCUTE_SUCCESS = "success";
	public static final String EXCUTE_FAILURE = "failure";
	public static final String EXCUTE_DEFAULT = "default";

	public static final String SYSTEM_EXCEPTION = "system.exception";

	/**
	 * Request attribute name used by BaseForm.setGlobalMessages. It holds the same text as
	 * SYSTEM_EXCEPTION.
	 */
	public static final String GLOBAL_MESSAGES = "system.exception";

    //分页定义
    public static final int PAGE_TABLE_TR_HEIGHT = 25;

    public static final int PAGE_TABLE_HEAD_HEIGHT = 25;
}

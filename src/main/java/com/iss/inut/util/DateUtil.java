/*
 * Formats dates as ISO-style text and parses text with a given pattern, giving "" or null instead
 * of throwing.
 */
package com.iss.inut.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具。
 */
public class DateUtil {

    /**
     * 日期转为ISO格式(yyyy-MM-dd)，withTime为true时带时间(yyyy-MM-dd HH:mm:ss)；null返回""
     */
    public static String dateToISO(Date date, boolean withTime) {
        if (date == null) {
            return "";
        }
        // A new formatter is built on each call because SimpleDateFormat is not safe to share
        // between threads.
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format(date);
    }

    /**
     * 按格式解析日期，为空或不能解析时返回null
     */
    public static Date getDate(String str, String pattern) {
        try {
            // A null str fails on trim and an invalid pattern throws IllegalArgumentException;
            // both end in null, like a parse error.
            return new SimpleDateFormat(pattern).parse(str.trim());
        }
        catch (Exception e) {
            return null;
        }
    }
}

/*
 * Converts strings to int, returning a default instead of throwing.
 */
package com.iss.inut.util;

/**
 * 数字转换工具。
 */
public class NumberUtil {

    public static int stringToInt(String str) {
        return stringToInt(str, 0);
    }

    /**
     * 字符串转为整数，为空或不能转换时返回缺省值
     */
    public static int stringToInt(String str, int defaultValue) {
        try {
            // Trims first, so " 42 " gives 42; null, "" and "4.5" all give the default.
            return Integer.parseInt(str.trim());
        }
        catch (Exception e) {
            return defaultValue;
        }
    }
}

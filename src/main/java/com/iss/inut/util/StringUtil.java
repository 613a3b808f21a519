/*
 * Builds random strings of decimal digits from one shared Random.
 */
package com.iss.inut.util;

import java.util.Random;

/**
 * 字符串工具。
 */
public class StringUtil {

    private static final Random random = new Random();

    /**
     * 生成指定长度的随机数字串
     */
    public static String randomNumeric(int length) {
        // A negative length throws NegativeArraySizeException here; a length of 0 gives an empty
        // string.
        StringBuffer sb = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }
}

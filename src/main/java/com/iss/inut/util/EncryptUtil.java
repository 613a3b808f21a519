/*
 * Exposes static encrypt and decrypt entry points that take a key and a source string. Each builds
 * a byte stream and returns its text. On any exception it prints the stack trace and returns null.
 */
package com.iss.inut.util;

import java.io.ByteArrayOutputStream;

/**
 * <p>Description: 加密测试类</p>
 */

public class EncryptUtil {
    public EncryptUtil() {
    }

    public static final String encrypt(String key, String source) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            return bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final String decrypt(String key, String source) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            return bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

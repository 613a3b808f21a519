package com.iss.inut.workflow.designer.util;

import java.io.InputStream;
import java.net.URL;

/**
 * Resources are looked up from the root of the class path, so names carry no leading slash,
 * e.g. "res/help.html".
 */
public final class GUIUtil {

    public static URL getResourceAsURL(String name) {
        return GUIUtil.class.getClassLoader().getResource(name);
    }

    public static InputStream getResourceAsStream(String name) {
        return GUIUtil.class.getClassLoader().getResourceAsStream(name);
    }

    /**
     * Escapes the five XML special characters for use in attribute values; null stays null.
     */
    public static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&apos;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }
}

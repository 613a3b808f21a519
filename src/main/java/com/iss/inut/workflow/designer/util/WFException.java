/*
 * Unchecked, so callers need not declare it; the second constructor keeps the underlying cause for
 * stack traces.
 */
package com.iss.inut.workflow.designer.util;

import java.io.Serializable;

/**
 * 设计器异常，消息为资源键。
 */
public class WFException extends RuntimeException implements Serializable {

    private static final long serialVersionUID = 1L;

    public WFException(String key) {
        super(key);
    }

    public WFException(String key, Throwable cause) {
        super(key, cause);
    }
}

/*
 * Unchecked base exception for application errors; it adds nothing beyond RuntimeException.
 */
package com.iss.inut.base;

/**
 * 
 * 应用异常的基类。 <br>
 * 
 * 
 */
public class BaseException extends RuntimeException {
    private static final long serialVersionUID = -4650608117035048889L;
        
}

package com.iss.inut.base;

/**
 * 
 * 持久化类基类。<br>
 * 
 * 
 */
public abstract class BasePO {
}

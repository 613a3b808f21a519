package com.iss.inut.base;

/**
 * 
 * 业务层基类。<br>
 * 
 * 
 */
public abstract class BaseBiz {
}

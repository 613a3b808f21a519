package com.iss.inut.base;

/**
 * 
 * 数据访问层的基类。<br>
 * 
 * 
 */
public abstract class BaseDao {
}

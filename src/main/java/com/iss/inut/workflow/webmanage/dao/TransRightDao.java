package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.base.PageResult;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <p>Title: 异构授权</p>
 * <p>Description: 异构授权</p>
 */
public interface TransRightDao {

    /**
     * <p>Discription:得到异构授权列表</p>
     * @param userName 用户名
     * @param iPageNo
     * @param iPageSize
     * @return 异构授权列表
     * @throws Exception
     */
    public abstract PageResult getTransRightList(String userName,int iPageNo,int iPageSize)throws Exception;
    
    /**
     * <p>Desprition:条件查询异构授权表</p>
     * @param map 查询条件
     * @param userName 用户名
     * @param iPageNo
     * @param iPageSize
     * @return 查询结果
     * @throws Exception
     */
    public abstract PageResult getTransRightListByMap(HashMap map,String userName,int iPageNo,int iPageSize)
    throws Exception;

    /**
     * <p>Desprition:根据ID查询异构授权表</p>
     * @param clazz
     * @param sId
     * @return 异构授权实体Bean
     * @throws Exception
     */
    public abstract Object selectTransRightByID(Object clazz,Long sId)throws Exception;

    /**
     * <p>Desprition:更新</p>
     * @param obj
     * @param serializable
     * @throws Exception
     */
    public abstract void update(Object obj,Serializable serializable)throws Exception;

    /**
     * <p>Desprition:增加</p>
     * @param obj
     * @throws Exception
     */
    public abstract void add(Object obj)throws Exception;

    /**
     * Deletes the given record; like add and update it takes an untyped Object.
     */
    public abstract void remove(Object obj)throws Exception;

    /**
     * <p>Desprition:判断是否该文是否存在异构授权</p>
     * @param srcId
     * @return 列表
     * @throws Exception
     */
    public abstract String[] haveTransedRecord(String srcId)throws Exception;

    /**
     * <p>Desprition:当前时刻把权限转移给该用户的源用户,没有时返回null</p>
     */
    public abstract String[] haveTransedSrcRecord(String destId)throws Exception;

    /**
     * <p>Desprition:源用户权限检查</p>
     * @param userId
     * @param strBegindate
     * @param strEnddate
     * @return 是(true)否(false)
     * @throws Exception
     */
    public abstract boolean checksrc(String userId, String strBegindate, String strEnddate)throws Exception;
 
    /**
     * <p>Desprition:目标用户权限检查</p>
     * @param userId
     * @param strBegindate
     * @param strEnddate
     * @return 是(true)否(false)
     * @throws Exception
     */
    public abstract boolean checkdest(String userId, String strBegindate, String strEnddate)throws Exception;

}

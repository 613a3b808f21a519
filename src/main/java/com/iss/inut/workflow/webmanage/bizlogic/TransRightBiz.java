/*
 * Thin business layer over the right-transfer data access object: each public method fetches a
 * TransRightDao from BaseObjectFactory and hands its arguments straight to the matching DAO
 * method. No state is kept between calls apart from the shared static logger, so the methods can
 * be called in any order. Results are returned as the DAO gives them: page lists, single records,
 * id arrays or boolean checks. Exceptions thrown by the factory or the DAO propagate to the caller
 * unchanged.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.entity.po.OsRighttransfer;
import com.iss.inut.workflow.webmanage.dao.TransRightDao;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class TransRightBiz extends BaseBiz {
	/**
	 * One logger shared by every instance of this class.
	 */
	static Logger logger = Logger.getLogger(TransRightBiz.class.getName());
      /**
       * 
       * @param userName String
       * @param iPageNo int
       * @param iPageSize int
       * @return PageResult
       * @throws Exception
       */
    public PageResult selectTransRightList(String userName, int iPageNo,
                                         int iPageSize) throws Exception {

        logger.info(TransRightBiz.class.getName()+ "selectTransRightList \u951f\u65a4\u62f7\u8be2transferright \u951f\u65a4\u62f7\u951f\u65a4\u62f7");
        // The DAO is looked up again on every call rather than held in a field, so this class
        // never caches one between calls.
        TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);

        // The PageResult is passed through untouched, so paging rules such as how iPageNo is
        // counted are decided by the DAO.
        return transRightDao.getTransRightList(userName, iPageNo, iPageSize);
    }

    /**
     *
     * @param userName String
     * @param iPageNo int
     * @param iPageSize int
     * @return PageResult
     * @throws Exception
     */
	public PageResult selectTransRightListByMap(HashMap map,String userName, int iPageNo, int iPageSize) throws Exception {
       TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
		return transRightDao.getTransRightListByMap(map,userName, iPageNo, iPageSize);
	}
	
   /**
    *
    * @param transRightEntity OsRighttransfer
    * @param LRightID Long
    * @return OsRighttransfer
    * @throws Exception
    */
	public OsRighttransfer selectTransRightByID(OsRighttransfer transRightEntity,
                                               Long LRightID)
    throws Exception {
    	logger.info(TransRightBiz.class.getName()+"selectTransRightByID \u951f\u65a4\u62f7\u8be2transright \u951f\u65a4\u62f7\u5f55");
       TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
       // A null result survives the cast, but a DAO result of any other type throws
       // ClassCastException here.
       return (OsRighttransfer) transRightDao.selectTransRightByID(transRightEntity, LRightID);// 调用DAO
       
    }
    
    /**
     * The id is handed to the DAO together with the entity, so the DAO decides which row gets the
     * entity's values.
     */
    public void updateRightEntity(OsRighttransfer transRightEntity,Long id) throws Exception{
		logger.info(TransRightBiz.class.getName()+",updateTransRightEntity \u951f\u776b\u9769\u62f7 TransRightEntity");
		TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
		transRightDao.update(transRightEntity,id); }
    

	
	/**
	 * The entity is passed as is; no fields are filled in or checked before the DAO stores it.
	 */
	public  void insertRightEntity(OsRighttransfer transRightEntity)
    throws Exception {
    	logger.info(TransRightBiz.class.getName()+"insertTransRightEntity \u951f\u65a4\u62f7\u951f\u7d4bransRightEntity");
       TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
       transRightDao.add(transRightEntity);

    }
    /**
     * 查询righttransfer中是否有对应的源转化目标
     * @param srcId String
     * @return String[]
     * @throws Exception
     */
	public String[] haveTransedRecord(String srcId)
    throws Exception {
    	logger.info(TransRightBiz.class.getName()+"selectTransRightDestId \u951f\u65a4\u62f7\u8be2\u951f\u89d2\u51e4\u62f7\u951f\u53eb\u618b\u62f7\u8f6c\u951f\u72e1\u7877\u62f7\u5f55");
        TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
       	return transRightDao.haveTransedRecord(srcId);
    }

    /**
     * 查询当前时刻把权限转移给该用户的源用户
     */
	public String[] haveTransedSrcRecord(String destId) throws Exception {
        TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
       	return transRightDao.haveTransedSrcRecord(destId);
    }

    /**
     *
     * @param userId String
     * @param strBegindate String
     * @param strEnddate String
     * @return boolean
     * @throws Exception
     */
	public boolean checksrc(String userId,String strBegindate,String strEnddate)
    throws Exception {
    	logger.info(TransRightBiz.class.getName()+"check \u951f\u65a4\u62f7\u8bc1\u951f\u89d2\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8f6c\u951f\u72e1\u7877\u62f7\u5f55");
        TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
        return transRightDao.checksrc(userId, strBegindate, strEnddate);
        
    }

    /**
    *
    * @param userId String
    * @param strBegindate String
    * @param strEnddate String
    * @return boolean
    * @throws Exception
    */
   public boolean checkdest(String userId,String strBegindate,String strEnddate)
   throws Exception {
   	logger.info(TransRightBiz.class.getName()+"check \u951f\u65a4\u62f7\u8bc1\u951f\u89d2\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8f6c\u951f\u72e1\u7877\u62f7\u5f55");
       TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
       return transRightDao.checkdest(userId, strBegindate, strEnddate);
   }

	/**
	 * The argument is untyped, so the DAO decides which record it stands for and how it is
	 * removed.
	 */
	public void remove(Object obj) throws Exception {
		logger.info(TransRightBiz.class.getName()+"\u5220\u951f\u65a4\u62f7\u601d\u951f\u94f0\ufffd");

		TransRightDao transRightDao = (TransRightDao)BaseObjectFactory.getBaseObject(TransRightDao.class);
		transRightDao.remove(obj);

	}
	
}

/*
 * Serves the history-step (already handled) pages by fetching a DAO from BaseObjectFactory inside
 * each method and delegating to it. The two paged queries then fill in each returned
 * OsHistorystep's step name, asking OsStepBiz with the workflow definition id reached through the
 * row's entry and its step code. The property-set and advice lookups return the DAO result
 * unchanged. Apart from the static logger, the methods share no state and can be called in any
 * order.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.webmanage.dao.OsCurrentstepDao;
import com.iss.inut.workflow.webmanage.dao.OsHistorystepDao;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class HistoryStepBiz extends BaseBiz{
	/**
	 * Shared by every method in this class except getHistoryAdvise, which logs nothing.
	 */
	static Logger logger = Logger.getLogger(HistoryStepBiz.class.getName());
	/**
	 * Description:分页查询已办理列表<br>
	 * @param iPageNo
	 * @param iPageSize
	 * @return
	 * @throws Exception
	 */
	public PageResult selectHistoryStepEntitys(String userName,int iPageNo , int iPageSize) throws Exception {
		    logger.info(HistoryStepBiz.class.getName() + "," +"selectHistoryStepList \u951f\u65a4\u62f7\u8be2 historylist\u951f\u53eb\u618b\u62f7");
	        OsHistorystepDao historyStepDao = (OsHistorystepDao)BaseObjectFactory.getBaseObject(OsHistorystepDao.class);	            
            // The DAO does the paging; the rows in the returned page must be OsHistorystep
            // objects, or the cast in the loop below throws ClassCastException.
            PageResult pageResult = historyStepDao.getHistoryStepList(userName,iPageNo,iPageSize);
            List resultList = pageResult.getList();
            OsStepBiz osStepBiz = (OsStepBiz)BaseObjectFactory.getBaseObject(OsStepBiz.class);
            // Makes one step-name lookup per row, so a page of 20 rows means 20 calls to
            // OsStepBiz. A row whose entry or its definition is null stops the whole method with a
            // NullPointerException.
            for(int i=0;i<resultList.size();i++){
            	OsHistorystep oshistorystep = (OsHistorystep)resultList.get(i);
            	oshistorystep.setStepName(osStepBiz.getStepName(oshistorystep.getOsWfentry().getOsWfdefine().getId(),oshistorystep.getStepCode()));            	
            }
            // Hands back the same list that was read out of the page; the rows were already
            // changed in place by the loop.
            pageResult.setList(resultList);
	        return pageResult;
	}
	/**
	 * Description:分页按照条件查询列表<br>
	 * @param iPageNo
	 * @param iPageSize
	 * @return PageResult
	 * @throws Exception
	 */
	public PageResult selHistoryListByCondition(String userName,String strBeginDate,String strEndDate,int iPageNo, int iPageSize) throws Exception {
		logger.info(HistoryStepBiz.class.getName() + "," +"selectHistoryStepListByCondition \u951f\u65a4\u62f7\u951f\u7ede\u618b\u62f7\u951f\u65a4\u62f7\u8be2 historylist\u951f\u53eb\u618b\u62f7");
		OsHistorystepDao historyStepDao = (OsHistorystepDao)BaseObjectFactory.getBaseObject(OsHistorystepDao.class);	           
        // The begin and end date strings are passed on unparsed, so their format and any empty
        // value are handled only by the DAO.
        PageResult pageResult = historyStepDao.getHistoryListByCondition(userName,strBeginDate,strEndDate,iPageNo,iPageSize);
        List resultList = pageResult.getList();
        OsStepBiz osStepBiz = (OsStepBiz)BaseObjectFactory.getBaseObject(OsStepBiz.class);
        for(int i=0;i<resultList.size();i++){
        	OsHistorystep oshistorystep = (OsHistorystep)resultList.get(i);
        	// Same enrichment as the unfiltered query: the definition id together with the step
        	// code identifies the step whose name is looked up.
        	oshistorystep.setStepName(osStepBiz.getStepName(oshistorystep.getOsWfentry().getOsWfdefine().getId(),oshistorystep.getStepCode()));            	
        }
        pageResult.setList(resultList);
        return pageResult;
	}
	/**
	 * Reads through OsCurrentstepDao, not the history DAO, by entry id and action code.
	 */
	public String getUserUrl(String entryId , String actionCode) throws Exception{
		logger.info(CurrentStepBiz.class.getName() + "," +"selectUserUrl \u951f\u65a4\u62f7\u8be2 propertyset \u951f\u8857\u51e4\u62f7");
    	OsCurrentstepDao currentStepDao = (OsCurrentstepDao)BaseObjectFactory.getBaseObject(OsCurrentstepDao.class);
    	return currentStepDao.getUserUrl(entryId,actionCode);    	
	}
	/**
	 * This overload looks up the property map by workflow id and action code; the overload below
	 * looks it up by a task id string instead.
	 */
	public Map getPropertyset(long wfId,int actionCode)throws Exception{
		logger.info(HistoryStepBiz.class.getName() + "," +"getPropertyset \u951f\u65a4\u62f7\u8be2 historylist\u951f\u53eb\u618b\u62f7");
         OsHistorystepDao historyStepDao = (OsHistorystepDao)BaseObjectFactory.getBaseObject(OsHistorystepDao.class);           
         return historyStepDao.getPropertyset(wfId,actionCode);
	}
	/*getHistoryAdvise 获取历史办理人审批意见
	 * 
	 */
	public List getHistoryAdvise(long wfId)throws Exception{
		// The review opinions come back as the DAO's raw List, without step-name enrichment.
		OsHistorystepDao historyStepDao = (OsHistorystepDao)BaseObjectFactory.getBaseObject(OsHistorystepDao.class);           
        return historyStepDao.getHistoryAdvise(wfId);
	}
	public Map getPropertyset(String taskId)throws Exception{
		logger.info(HistoryStepBiz.class.getName() + "," +"getPropertyset \u951f\u65a4\u62f7\u8be2 historylist\u951f\u53eb\u618b\u62f7");
        OsHistorystepDao historyStepDao = (OsHistorystepDao)BaseObjectFactory.getBaseObject(OsHistorystepDao.class);           
        return historyStepDao.getPropertyset(taskId);
	}
	
}

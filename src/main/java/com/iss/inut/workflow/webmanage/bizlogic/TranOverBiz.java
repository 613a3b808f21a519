package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.constants.ParamDateCondition;
import com.iss.inut.workflow.webmanage.dao.OsHistorystepDao;
import com.iss.inut.workflow.webmanage.dao.OsWfentryDao;

import org.apache.log4j.Logger;

public class TranOverBiz extends BaseBiz {
	static Logger logger = Logger.getLogger(TranOverBiz.class.getName());
	/**
	 * Description: 查询办结流程<br>
	 * @param iPageNo  当前页
	 * @param iPageSize 每页记录数 
	 * @return
	 * @throws Exception
	 */
	public PageResult getOverEntryList(int iPageNo, int iPageSize) throws Exception {
		// Takes no user name, so the listed finished entries are not narrowed to one user here.
		logger.info(TranOverBiz.class.getName() + "," +"getOverEntryList 查询办结流程");
		OsWfentryDao dao = (OsWfentryDao)BaseObjectFactory.getBaseObject(OsWfentryDao.class);
		return dao.getOverEntryList(iPageNo,iPageSize);
	}
	/**
	 * Description: 查询办结步骤<br>
	 * @param userName 用户名
	 * @param iPageNo 当前页
	 * @param iPageSize 每页记录数
	 * @return
	 * @throws Exception
	 */
	public PageResult getOverStepList(String userName, int iPageNo, int iPageSize) throws Exception{
		// Rows are returned exactly as the DAO gives them. Unlike HistoryStepBiz, no step names
		// are filled in here.
		logger.info(TranOverBiz.class.getName() + "," +"getOverStepList 查询历史环节列表");
		OsHistorystepDao dao = (OsHistorystepDao)BaseObjectFactory.getBaseObject(OsHistorystepDao.class);
		return dao.getOverStepList(userName,iPageNo,iPageSize);
	}
	/**
	 * Description: 根据条件查询步骤<br>
	 * @param userName 用户名
	 * @param stepFinishDate 步骤完成时间
	 * @param iPageNo 当前页
	 * @param iPageSize 每页记录数
	 * @return
	 * @throws Exception
	 */
	public PageResult getOverStepListByCondition(String userName, ParamDateCondition stepFinishDate, int iPageNo, int iPageSize) throws Exception{
		// The finish date filter goes to the DAO as one ParamDateCondition rather than as separate
		// begin and end strings.
		logger.info(TranOverBiz.class.getName() + "," +"getOverStepListByCondition 按条件查询历史环节列表");
		OsHistorystepDao dao = (OsHistorystepDao)BaseObjectFactory.getBaseObject(OsHistorystepDao.class);
		return dao.getOverStepListByCondition(userName,stepFinishDate,iPageNo,iPageSize);
	}
}

/*
 * Builds HQL queries for finished workflow steps and the properties stored with them, and runs
 * them through the inherited getList: paged calls return a PageResult, unpaged calls a List. Text
 * arguments go into quoted literals after escapeQuotes, while numeric ids are appended directly.
 * After their query, the two over-step listings fill in each returned step's display name by
 * scanning the step definitions reached from the step's entry and definition. The two
 * getPropertyset overloads read property rows into one key-to-value map, choosing the text, clob
 * or blob column for each row.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.base.PageResult;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.constants.ParamDateCondition;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.entity.po.OsPropertyset;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.webmanage.dao.OsHistorystepDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 历史任务相关操作
 * 
 */
public class OsHistorystepDaoImpl extends BaseHibernateDao implements
		OsHistorystepDao {

	/**
	 * 转义HQL字符串字面量中的单引号
	 */
	private static String escapeQuotes(String value) {
		// Doubling each single quote keeps the value inside its quoted literal, so a'b becomes
		// a''b; null passes through and is then appended as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 已办工作列表
	 * 
	 * @param userName用户名
	 * @return PageResult已办工作列表
	 * @throws Exception
	 * 
	 */

	public PageResult getHistoryStepList(String userName,int iPageNo,int iPageSize)
			throws Exception {
		// Pages all history steps whose caller equals userName, newest workflow entry first by
		// descending entry id; the page arguments go to getList unchanged.
		StringBuffer strbuff= new StringBuffer();
		strbuff.append("from OsHistorystep as historystep");
		strbuff.append(" where historystep.caller='");
		strbuff.append(escapeQuotes(userName)).append("'");
		strbuff.append(" order by historystep.osWfentry.id desc");
		String queryString=strbuff.toString();
		return getList(queryString,iPageNo,iPageSize);
	}

	
	/**
	 * Returns raw rows rather than entities: each element holds the caller, finish date, short
	 * text, long text and action name for one osAdvise property. The property is tied to its
	 * history step through taskId equal to the step id. The action is matched by code within the
	 * entry's own definition, so a step whose action code has no such row is dropped. Rows come in
	 * finish order, oldest first.
	 */
	public List getHistoryAdvise(long entryId) throws Exception {
		StringBuffer queryString=new StringBuffer("select history.caller,history.finishDate,property.valueString,property.valueClob,action.name");
		queryString.append(" from OsHistorystep as history ,OsPropertyset as property ,OsWfentry as wfentry ,OsAction action");
        // entryId is a long, so it is appended as digits without quotes; the same id filters the
        // history, the property and the entry.
        queryString.append(" where history.osWfentry.id = " + entryId);
        queryString.append(" and history.id = property.taskId ");
        queryString.append(" and property.entryId = " + entryId);
        queryString.append(" and history.osWfentry.id = wfentry.id");
        queryString.append(" and wfentry.id = " + entryId);
        queryString.append(" and wfentry.osWfdefine.id = action.osWfdefine.id");
        queryString.append(" and history.actionCode = action.code");
        queryString.append(" and property.propertyKey = 'osAdvise'");
        queryString.append(" order by history.finishDate");
        return getList(queryString.toString());
	}
	
	/**
	 * 已办工作列表
	 * 
	 * @param userName用户名
	 * @param strStartDate
	 * @param strEndDate
	 * @param iPageNo
	 * @param iPageSize
	 * @return PageResult已办工作列表
	 * @throws Exception
	 * 
	 */

	public PageResult getHistoryListByCondition(String userName,
			String strStartDate, String strEndDate, int iPageNo, int iPageSize)
			throws Exception {
		StringBuffer strbuff= new StringBuffer();
		// distinct keeps one row per history step. The clause ends in a space so the optional date
		// conditions can be concatenated straight after it.
		strbuff.append("select distinct historystep");
		strbuff.append(" from OsHistorystep as historystep");
		strbuff.append(" where historystep.caller='");
		strbuff.append(escapeQuotes(userName)).append("' ");
		String queryString=strbuff.toString();
		
		// A null or empty date skips its bound. The start date text gets a midnight time appended
		// and is parsed by the database's to_date, so the bound is the start of that day.
		if (!"".equals(strStartDate) && strStartDate!=null) {
			   strbuff = new StringBuffer();
			   strbuff.append(" and historystep.finishDate >= to_date('");
			   strbuff.append(escapeQuotes(strStartDate)).append(" 00:00:00 ','yyyy-MM-dd hh24-mi-ss') ");
			   queryString =queryString +strbuff.toString();
		}

		// The end date gets 23:59:59 appended, so steps finished at any time during that day are
		// included.
		if (!"".equals(strEndDate) && strEndDate != null) {
				   strbuff = new StringBuffer();
				   strbuff.append(" and historystep.finishDate <=to_date('");
				   strbuff.append(escapeQuotes(strEndDate)).append(" 23:59:59 ','yyyy-MM-dd hh24-mi-ss')");
				   queryString =queryString +strbuff.toString();	
		}
         // The order clause must follow every condition, so it is appended last.
         strbuff = new StringBuffer();
		 strbuff.append(" order by historystep.osWfentry.id desc");
		 queryString =queryString +strbuff.toString();	
		 return getList(queryString,iPageNo,iPageSize);
	}
	
	/**
	 * @param actionCode
	 * @param entryId
	 * @return 
	 * 
	 */
	public List getWfIdandStepId(int actionCode,long entryId) throws Exception{
		// Returns whole history step entities from entry entryId that were finished by action
		// actionCode, or an empty list when none match.
		StringBuffer strbuff = new StringBuffer();
		strbuff.append("from OsHistorystep as history");
		strbuff.append(" where history.actionCode=");
		strbuff.append(actionCode);
		strbuff.append(" and history.osWfentry.id=");
		strbuff.append(entryId);
		String queryString = strbuff.toString();
				
		return getList(queryString);
	}

	/**
	 * @return Map 
	 * @throws Exception
	 * 
	 */
	public Map getPropertyset(long entryId,int actionCode) throws Exception{
		StringBuffer strbuff = new StringBuffer();
		strbuff.append("from OsPropertyset as propertyset");
		strbuff.append(" where propertyset.entryId=");
		strbuff.append(entryId);
		strbuff.append(" and propertyset.actionCode=");
		strbuff.append(actionCode);
		String queryString = strbuff.toString();

		// Builds one map entry per property row. A non-blank valueString wins; a blank or null one
		// falls to the clob, then the blob, and a row with all three null adds nothing. When two
		// rows share a key, the row read later replaces the earlier one.
		List resultList = null;
		Map propertyMap=new HashMap();
		resultList = getList(queryString);
		Object objClobValue=null;
		Object objBlobValue=null;
		for(int i=0;i<resultList.size();i++){
			OsPropertyset propertyset = (OsPropertyset)resultList.get(i);
			objClobValue= propertyset.getValueClob();
			objBlobValue= propertyset.getValueBlob();

			if(propertyset.getValueString()!=null && !"".equals(propertyset.getValueString().trim())){
				propertyMap.put(propertyset.getPropertyKey(),propertyset.getValueString());
			}else if (objClobValue!=null ){
				propertyMap.put(propertyset.getPropertyKey(),objClobValue);
			}else if (objBlobValue!=null ){
				propertyMap.put(propertyset.getPropertyKey(),objBlobValue);
			}
		}
		return propertyMap;

	}
	
	/**
	 * Builds the map the same way as the overload above, but from the rows whose taskId equals the
	 * given text, so it collects the properties saved for one task.
	 */
	public Map getPropertyset(String taskId) throws Exception{
		StringBuffer strbuff = new StringBuffer();
		strbuff.append("from OsPropertyset as propertyset");
		strbuff.append(" where propertyset.taskId='");
		strbuff.append(escapeQuotes(taskId));
		strbuff.append("'");
		String queryString = strbuff.toString();

		List resultList = null;
		Map propertyMap=new HashMap();
		resultList = getList(queryString);
		Object objClobValue=null;
		Object objBlobValue=null;
		for(int i=0;i<resultList.size();i++){
			OsPropertyset propertyset = (OsPropertyset)resultList.get(i);
			objClobValue= propertyset.getValueClob();
			objBlobValue= propertyset.getValueBlob();

			if(propertyset.getValueString()!=null && !"".equals(propertyset.getValueString().trim())){
				propertyMap.put(propertyset.getPropertyKey(),propertyset.getValueString());
			}else if (objClobValue!=null ){
				propertyMap.put(propertyset.getPropertyKey(),objClobValue);
			}else if (objBlobValue!=null ){
				propertyMap.put(propertyset.getPropertyKey(),objBlobValue);
			}
		}
		return propertyMap;

	}
	
	/**
	 * 返回检测过的步骤列表
	 * 
	 * @param userName用户名
	 * @return
	 * @throws Exception
	 */
	public PageResult getOverStepList(String userName, int iPageNo, int iPageSize) throws Exception {
        // Pages the caller's history steps whose entry is in COMPLETED state, newest entry first.
        StringBuffer strbuff = new StringBuffer("from OsHistorystep ");
        strbuff.append("where entry_id in (");
        strbuff.append("select e.id from OsWfentry e");
        strbuff.append(" where e.state=").append(StateEnum.COMPLETED).append(")");
        strbuff.append(" and caller='").append(escapeQuotes(userName)).append("'");
        strbuff.append(" order by entry_id desc");
		String queryString=strbuff.toString();
		PageResult pg = getList(queryString, iPageNo, iPageSize);
	
		// The query does not fill stepName, so each step on the page is matched by stepCode
		// against the steps of its entry's definition. If several definition steps share the code,
		// the last one visited sets the name; with no match, the name stays as loaded.
		Iterator itor = pg.getList().iterator();
		while (itor.hasNext()) {
			OsHistorystep temp = (OsHistorystep) itor.next();
			Iterator tempItor = temp.getOsWfentry().getOsWfdefine().getOsSteps()
					.iterator();
			while (tempItor.hasNext()) {
				OsSteps step = (OsSteps) tempItor.next();
				if (step.getCode() == temp.getStepCode()) {
					temp.setStepName(step.getName());
				}
			}
		}
		return pg;
	}
	
	
	/**
	 * 返回检测过的步骤列表（按条件）
	 * @param userName
	 * @param stepFinishDate  
	 * @return
	 * @throws Exception
	 */

	public PageResult getOverStepListByCondition(String userName,ParamDateCondition stepFinishDate ,int iPageNo, int iPageSize) throws Exception {
		// Filters like getOverStepList, with optional finish-date bounds, but orders by entry id
		// ascending. stepFinishDate and both of its dates must be non-null; an empty date string
		// skips that bound.
		StringBuffer queryString=new StringBuffer("from OsHistorystep history ");
		queryString.append("where history.osWfentry.id in (");
		queryString.append("select e.id from OsWfentry e ");
		queryString.append(" where e.state=").append(StateEnum.COMPLETED).append(")");		
		queryString.append(" and history.caller = '").append(escapeQuotes(userName)).append("'");
		//时间条件
		if(!stepFinishDate.getStartDate().equals("")){
			queryString.append(" and history.finishDate >= to_date('").append(escapeQuotes(stepFinishDate.getStartDate())).append("','yyyy-mm-dd')");
		}
		if(!stepFinishDate.getEndDate().equals("")){
			// Adding 1 to the parsed end day and comparing with < admits every step finished on
			// the end day itself: for an end day D, a step finished at 23:30 on D is kept and one
			// at 00:00 on D+1 is dropped.
			queryString.append(" and history.finishDate < to_date('").append(escapeQuotes(stepFinishDate.getEndDate())).append("','yyyy-mm-dd')+1");
		}
		queryString.append(" order by history.osWfentry.id");
		PageResult pg = getList(queryString.toString(),iPageNo,iPageSize);
		
		// Fills stepName the same way as getOverStepList.
		Iterator itor=pg.getList().iterator();
		while(itor.hasNext()){
			OsHistorystep temp=(OsHistorystep)itor.next();
			Iterator tempItor = temp.getOsWfentry().getOsWfdefine().getOsSteps().iterator();
			while(tempItor.hasNext()){
				OsSteps step=(OsSteps)tempItor.next();
				if(step.getCode()==temp.getStepCode()){
					temp.setStepName(step.getName());
				}
			}
		}
		return pg;
	}

	
}

/*
 * Lists workflow definitions, newest id first, optionally filtered by office and client ids, and
 * derives a definition's overall state from the states of its entries. Each state check runs a
 * named-parameter count of the entries outside the allowed states, and getDefineState tries the
 * checks in a fixed order.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.base.PageResult;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.webmanage.dao.OsWfdefineDao;

import java.util.HashMap;
import java.util.List;

/**
 * 流程定义表数据操作类
 */
public class OsWfdefineDaoImpl
	extends BaseHibernateDao
	implements OsWfdefineDao {
	/**
	 * 获取流程定义列表
	 * @param iPageNo开始记录数
	 * @param iPageSize
	 * @return
	 * @throws Exception
	 */
	public PageResult getDefineList(int iPageNo, int iPageSize)throws Exception{
		String strQuery="from OsWfdefine order by id desc";
		return getList(strQuery,iPageNo, iPageSize);
	}

	public PageResult getDefineListById(String officeid,String clientid,int iPageNo, int iPageSize)throws Exception{
		StringBuffer strQuery=new StringBuffer("from OsWfdefine ");
		// Both ids, either one, or neither form the where clause. Each is parsed with
		// Long.parseLong, so only a number reaches the query text, and non-numeric input throws
		// NumberFormatException.
		if(officeid!=null && officeid.length()>0 && clientid!=null && clientid.length()>0){
			strQuery.append("where officeid=" + Long.parseLong(officeid) + " ");
			strQuery.append("and clientid=" + Long.parseLong(clientid) + " ");
		}
		else if(officeid!=null && officeid.length()>0){
			strQuery.append("where officeid=" + Long.parseLong(officeid) + " ");
		}
		else if(clientid!=null && clientid.length()>0){
			strQuery.append("where clientid=" + Long.parseLong(clientid) + " ");
		}
		strQuery.append("order by id desc");
		return getList(strQuery.toString(),iPageNo, iPageSize);
	}

	/**
	 *获取所有流程定义列表
	 * @param map Map对象,存储流程定义
	 * @return
	 * @throws Exception
	 */
	public PageResult getDefineList(HashMap map,int iPageNo, int iPageSize) throws Exception {
		StringBuffer strQuery = new StringBuffer("from OsWfdefine ");
		String officeId = "";
		String clientId = "";
		// Filters like getDefineListById, reading the OFFICEID and CLIENTID map entries, which
		// must be Strings for the casts. A null map or missing entries list every definition.
		if (map != null) {
			officeId = (String) map.get("OFFICEID");
			clientId = (String) map.get("CLIENTID");
		}
		boolean hasOfficeId = officeId != null && officeId.length() > 0;
		if (hasOfficeId) {
			strQuery.append("where officeid=" + Long.parseLong(officeId) + " ");
		}
		if (clientId != null && clientId.length() > 0) {
			// The connective depends on whether the office clause was written; for example, both
			// ids give where officeid=1 and clientid=2.
			strQuery.append((hasOfficeId ? "and clientid=" : "where clientid=") + Long.parseLong(clientId) + " ");
		}
		strQuery.append("order by id desc");
		return getList(strQuery.toString(), iPageNo, iPageSize);

	}

	/**
	 * 获取流程定义列表
	 * @return
	 * @throws Exception
	 */
	public List getDefineList()throws Exception{
		OsWfdefine temp=new OsWfdefine();
		return getList(temp);
	}

	/**
	 * 获取流程状态
	 * @param wfid  osWfdefine.id
	 * @return
	 * @throws Exception
	 */
	public StateEnum getDefineState(long wfid) throws Exception{
		// The check order decides the result. Each check is true when no entry has any other
		// state. A definition with no entries is therefore reported as CREATED.
		if(isEntryStateIs(wfid,StateEnum.CREATED)){
			return StateEnum.CREATED;
		}else if(isEntryStateIs(wfid,StateEnum.COMPLETED,StateEnum.KILLED)){
			return StateEnum.COMPLETED;
		}else if(isEntryStateIs(wfid,StateEnum.SUSPENDED)){
			return StateEnum.SUSPENDED;
		}else{
			return StateEnum.ACTIVATED;
		}
	}

	/**
	 * @param wfid
	 * @param se
	 * @return
	 * @throws Exception
	 */
	private boolean isEntryStateIs(long wfid,StateEnum se) throws Exception{
		// True when no entry of the definition has a state other than se. The state parameter is
		// the enum's text parsed as a Long, so the enum's toString must be numeric.
		String strQuery = "select count(*) from OsWfentry where wfid=:wfid and state!=:state";
		HashMap temp = new HashMap();
		temp.put("wfid",new Long (wfid));
		temp.put("state",new Long (se.toString()));
		return Integer.parseInt(getObject(strQuery,temp).toString()) == 0;
	}

	/**
	 * @param wfid
	 * @param se1
	 * @param se2
	 * @return
	 * @throws Exception
	 */
	private boolean isEntryStateIs(long wfid,StateEnum se1,StateEnum se2) throws Exception{
		// Same count, except an entry passes when its state is either of the two given states.
		String strQuery = "select count(*) from OsWfentry where wfid=:wfid and (state!=:state1 and state!=:state2)";
		HashMap temp = new HashMap();
		temp.put("wfid",new Long (wfid));
		temp.put("state1",new Long (se1.toString()));
		temp.put("state2",new Long (se2.toString()));
		return Integer.parseInt(getObject(strQuery,temp).toString()) == 0;
	}
}

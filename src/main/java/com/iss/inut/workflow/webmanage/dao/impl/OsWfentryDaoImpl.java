/*
 * Reads and changes workflow instances. setStatus loads an entry by primary key and writes it back
 * with the new state, and getStatus maps the stored int state to a StateEnum through its text
 * form. The paged entry list also names each current step by asking the OsStepsDao obtained from
 * BaseObjectFactory, one lookup per step.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsWfentry;
import com.iss.inut.workflow.webmanage.dao.OsStepsDao;
import com.iss.inut.workflow.webmanage.dao.OsWfentryDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 流程实例表数据操作类
 */
public class OsWfentryDaoImpl
	extends BaseHibernateDao
	implements OsWfentryDao {

	/**
	 * 设置流程当前状态
	 * @param entryid流程实例ID
	 * @param status状态
	 * @throws Exception
	 */
	public void setStatus(long entryid, int status) throws Exception{
		// A missing entry leaves obj null, and the next line throws NullPointerException.
		OsWfentry obj=(OsWfentry)this.getByPrimaryKey(new OsWfentry(),new Long(entryid));
		obj.setState(status);
		update(obj,new Long(entryid));
	}

	/**
	 * 根据entryID获取状态
	 * @param entryid
	 * @return
	 * @throws Exception
	 */
	public StateEnum getStatus(long entryid) throws Exception{
		String strQuery="from OsWfentry where id=:id";
		HashMap temp=new HashMap();
		temp.put("id",new Long(entryid));
		// Throws NullPointerException when no entry has this id, because the result is cast and
		// dereferenced without a check.
		return StateEnum.getEnum(String.valueOf(((OsWfentry)getObject(strQuery,temp)).getState()));
	}

    /**
     * 通过流程定义ID,得到流程实例的列表
     * @param wfid流程定义ID
     * @param iPageNo开始记录数
     * @param iPageSize
     * @return
     * @throws Exception
     */
	public PageResult getEntryList(long wfid,int iPageNo, int iPageSize)throws Exception{
		String strQuery="from OsWfentry where wfid="+wfid+" order by id desc";
		PageResult pg=getList(strQuery,iPageNo,iPageSize);

		Iterator itor = pg.getList().iterator();
		while(itor.hasNext()){
			OsWfentry objEntry=(OsWfentry)itor.next();
			Iterator stepItor=objEntry.getOsCurrentsteps().iterator();
			// The DAO is fetched from the factory once per entry on the page. Each current step
			// then costs one getStepName query, with the entry's workflowId text parsed as the
			// definition id.
			OsStepsDao dao = (OsStepsDao)BaseObjectFactory.getBaseObject(OsStepsDao.class);
			while(stepItor.hasNext()){
			    OsCurrentstep objCStep = (OsCurrentstep)stepItor.next();
			    objCStep.setStepName(dao.getStepName(Long.parseLong(objEntry.getWorkflowId()),objCStep.getStepCode()));
			}
		}
		
		return pg;
	}

	/**
	 * 通过流程定义ID,得到流程实例的列表
	 * @param wfid
	 * @return
	 * @throws Exception
	 */
	public List getEntryList(long wfid)throws Exception{
		String strQuery = "from OsWfentry where wfid=:wfid order by id desc";
		HashMap temp = new HashMap();
		temp.put("wfid",new Long (wfid));
		return getList(strQuery,temp);
	}

	/**
	 * 取得已完成的流程列表
	 * @param iPageNo开始记录数
	 * @param iPageSize
	 * @return
	 * @throws Exception
	 */
	public PageResult getOverEntryList(int iPageNo, int iPageSize)throws Exception{
		// Unlike the other lists, this one is sorted by ascending id.
		String strQuery="from OsWfentry where state="+StateEnum.COMPLETED+" order by id";
		return getList(strQuery,iPageNo,iPageSize);
	}


}

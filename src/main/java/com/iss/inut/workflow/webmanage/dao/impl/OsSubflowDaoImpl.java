/*
 * Saves, finds and updates subflow links between a parent and a child workflow instance by
 * delegating to the inherited Hibernate DAO methods.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.entity.po.OsSubflow;
import com.iss.inut.workflow.webmanage.dao.OsSubflowDao;

import java.util.HashMap;
import java.util.Map;

public class OsSubflowDaoImpl extends BaseHibernateDao implements OsSubflowDao{
	

	public void add(OsSubflow subflow) throws Exception {
		super.add(subflow);
	}
	/**
	 * 根据子流程实例获取父流程ID
	 * @return
	 */
	public OsSubflow findSubflowBySubId(long subwfid) throws Exception {
		// Only links with status 1 are matched; returns null when the child id has no such link.
		String strQuery="from OsSubflow t where t.sub=:sub and t.status=1";
		Map map=new HashMap();
		map.put("sub", new Long(subwfid));
		Object obj=super.getObject(strQuery, map);
		if (obj!=null){
			return (OsSubflow) obj;
		}
		else{
			return null;
		}
	}
	public void update(OsSubflow subflow) throws Exception {
		super.update(subflow);
	}
}

/*
 * Declares saving, updating and finding subflow records, with the lookup keyed by the subflow's
 * sub id.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.workflow.entity.po.OsSubflow;

public interface OsSubflowDao {
	public void add(OsSubflow osSubflow) throws Exception ;
	public void update(OsSubflow osSubflow) throws Exception ;
	public OsSubflow findSubflowBySubId(long subId) throws Exception ;
}

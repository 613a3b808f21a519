/*
 * Reads and checks records of rights handed from one user (srcid) to another (destid) over a
 * begin/end date span, using queries run through the inherited getList and getByPrimaryKey
 * helpers. The listing methods return one page of the transfer rows. The two lookup methods find,
 * for today, the targets a source hands to or the sources handing to a target, counting only rows
 * with valid=1 whose span holds today. The two check methods report whether a proposed date span
 * overlaps a valid transfer of a user. User ids and dates placed straight into query text pass
 * through escapeHql first.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.base.PageResult;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.constants.StringUtil;
import com.iss.inut.workflow.entity.po.OsRighttransfer;
import com.iss.inut.workflow.webmanage.dao.TransRightDao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:权限转移 DAO 实现类
 */
public class TransRightDaoImpl extends BaseHibernateDao implements TransRightDao{

    /**
	 * 描述: 从权限转移表中查询整个列表
	 */
	public PageResult getTransRightList(String userName, int iPageNo, int iPageSize) throws Exception {
		// There is no where clause, so the userName argument does not narrow the page returned.
		String queryString = "from OsRighttransfer ";
		return getList(queryString, iPageNo, iPageSize);
	}

	
   public PageResult getTransRightListByMap(HashMap map, String username, int iPageNo, int iPageSize) throws Exception {
    	
		StringBuffer queryString = new StringBuffer("from OsRighttransfer ");
		
		String officeid = (String) map.get( "OFFICEID");
		if (officeid != null) {
			officeid.length();
		}
		
		return getList(queryString.toString(), iPageNo, iPageSize);
	}

	/**
	 * 描述: 根据辅助字段查询实体Entity
	 */
	public Object selectTransRightByID(Object object, Long LRightID) throws Exception {
		return getByPrimaryKey(object, LRightID);
	}
	
    /**
     * 描述:如果源用户有任何时刻并有权限转移则返回用户的目标id
     */
    public String[] haveTransedRecord(String srcId) throws Exception {
		// Today is formatted by StringUtil and turned back into a date by the database to_date
		// with pattern yyyy-MM-dd; BETWEEN includes both ends, so a transfer counts as active on
		// its begin and on its end day.
		String nowtime = StringUtil.formatDate(new Date());

		String queryString = "select distinct transright from OsRighttransfer as transright where transright.srcid='" +
				escapeHql(srcId) + "' and transright.valid=1 ";

		queryString = queryString + " and to_date('" + nowtime +
				"','yyyy-MM-dd') between transright.begindate and transright.enddate";

		List resultList = getList(queryString);

		// Stays null when no row matches, so callers get null rather than an empty array; distinct
		// applies to whole records, so two records naming the same target give that id twice.
		String[] destids = null;

		if (resultList != null && resultList.size() > 0) {
			destids = new String[resultList.size()];
			for (int i = 0; i < resultList.size(); i++) {
				OsRighttransfer osrighttransfer = (OsRighttransfer) resultList.get(i);
				destids[i] = osrighttransfer.getDestid();
			}
			return destids;
		} else {
			return destids;
		}
	}
	/**
	 * 描述:当前时刻把权限转移给目标用户的源用户id,没有时返回null
	 */
	public String[] haveTransedSrcRecord(String destId) throws Exception {
		HashMap map = new HashMap();
		map.put("destid", destId);
		map.put("nowtime", StringUtil.formatDate(new Date()));
		List resultList = getList("select distinct transright.srcid from OsRighttransfer as transright where transright.destid=:destid and transright.valid=1"
				+ " and to_date(:nowtime,'yyyy-MM-dd') between transright.begindate and transright.enddate", map);
		// Distinct on srcid gives each source once, and an empty result returns null, not an empty
		// array.
		return resultList.size() > 0 ? (String[]) resultList.toArray(new String[resultList.size()]) : null;
	}

	/**
	 * 描述：检查用户在指定时段内授权记录中是否存在源用户
	 */
	public boolean checksrc(String userId, String strBegindate, String strEnddate) throws Exception {
		StringBuffer queryBuffer = new StringBuffer();

		// The three date tests (the new begin or end within a stored period, or a stored period
		// beginning within the new one) are wrapped in parentheses so that the srcid/destid and
		// valid conditions below apply to all of them.
		queryBuffer.append("select distinct transright from OsRighttransfer as transright where (to_date('" + escapeHql(strBegindate) +
				"','yyyy-MM-dd') between transright.begindate and transright.enddate");

		queryBuffer.append(" or to_date('" + escapeHql(strEnddate) +
				"','yyyy-MM-dd') between transright.begindate and transright.enddate");
		// Example: a stored span of days 5 to 10 against a new span of days 1 to 20 contains
		// neither new end, but its begin day 5 lies inside the new span, so this third test is the
		// one that reports the overlap; these dates are bound as named parameters while the first
		// two tests take the same dates as escaped literals.
		queryBuffer.append(" or transright.begindate between to_date(:begindate,'yyyy-MM-dd') and to_date(:enddate,'yyyy-MM-dd') )");

		// A user counts here whether they give or receive the transfer, so any valid overlapping
		// record involving them makes the method return true.
		queryBuffer.append(" and (transright.srcid='" + escapeHql(userId) + "' or transright.destid='" + escapeHql(userId) +
				"') and transright.valid=1 ");

		HashMap map = new HashMap();
		map.put("begindate", strBegindate);
		map.put("enddate", strEnddate);
		List resultList = getList(queryBuffer.toString(), map);

		if (resultList != null && resultList.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 描述:1.检查用户是否可以将自己的某项权力授予转移给其他用户，
	 *      2.检查用户是否能够接受其他用户转移给它的权力
	 */
	public boolean checkdest(String userId, String strBegindate, String strEnddate) throws Exception {
		StringBuffer queryBuffer = new StringBuffer();
		queryBuffer.append("select distinct transright from OsRighttransfer as transright where (to_date('" + escapeHql(strBegindate) +
				"','yyyy-MM-dd') between transright.begindate and transright.enddate");
		queryBuffer.append(" or to_date('" + escapeHql(strEnddate) +
				"','yyyy-MM-dd') between transright.begindate and transright.enddate");
		queryBuffer.append(" or transright.begindate between to_date(:begindate,'yyyy-MM-dd') and to_date(:enddate,'yyyy-MM-dd') )");

		// Unlike checksrc, only records where the user is the source count, so a user who only
		// receives rights in the span gets false.
		queryBuffer.append(" and transright.srcid='" + escapeHql(userId) + "' and transright.valid=1 ");

		HashMap map = new HashMap();
		map.put("begindate", strBegindate);
		map.put("enddate", strEnddate);
		List resultList = getList(queryBuffer.toString(), map);

		if (resultList != null && resultList.size() > 0) {
			return true;
		}
		return false;
	}

	// 转义 HQL 字符串字面量中的单引号
	private static String escapeHql(String value) {
		// Doubling each single quote keeps the value inside its quoted literal, so a'b becomes
		// a''b; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
    
}

/*
 * Builds HQL queries for a workflow web layer's pending steps, forms, property sets and traces,
 * and runs them through the inherited BaseHibernateDao paging and list helpers. The three
 * step-list queries join current steps to step owners through the workflow definition. They keep a
 * step whose owner row matches one of the given user names (ownerType 0) or role ids (ownerType
 * 1). Other methods look up stored URLs, form ids and step forms. They also hand workflow actions
 * to HibernateOSWorkflow and then record the action's parameters through PropertySetBiz.
 * traceEntry merges history and current steps into one ordered list with names filled in.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.engine.HibernateOSWorkflow;
import com.iss.inut.workflow.entity.po.AbstractStep;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsForms;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.entity.po.OsPropertyset;
import com.iss.inut.workflow.entity.po.OsWfentry;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.webmanage.bizlogic.OsActionBiz;
import com.iss.inut.workflow.webmanage.bizlogic.PropertySetBiz;
import com.iss.inut.workflow.webmanage.dao.OsCurrentstepDao;
import com.iss.inut.workflow.webmanage.dao.OsStepsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OsCurrentstepDaoImpl extends BaseHibernateDao implements OsCurrentstepDao {
	
	/**
	 * userArray must hold at least one entry, because the trailing comma is cut with substring and
	 * an empty array makes that call throw StringIndexOutOfBoundsException.
	 */
	public PageResult getCurrentStepList(String[] userArray, String[] roleIdArray, int iPageNo, int iPageSize) throws Exception {

		StringBuffer strSelect = new StringBuffer();
		StringBuffer strWhere = new StringBuffer();
		StringBuffer strResult = new StringBuffer();

		strSelect.append("select distinct currentstep from OsCurrentstep as currentstep,OsStepowns as owner, OsWfdefine define ");
		strSelect.append("where currentstep.osWfentry.osWfdefine.id= define.id and define.id=owner.osSteps.osWfdefine.id and currentstep.stepCode=owner.osSteps.code ");
		strWhere.append(" and ((owner.ownerType=0 and owner.owner in(");
		String StrTmp = "";

		for (int i = 0; i < userArray.length; i++) {
			StrTmp = StrTmp + "'" + quoteLiteral(userArray[i]) + "',";
		}
		strResult.append(strSelect.toString() + strWhere.toString() + StrTmp.substring(0, StrTmp.length() - 1) + ")))");
		if ((roleIdArray != null) && (roleIdArray.length > 0)) {
			// Dropping the last of the three closing brackets leaves the outer group open so the
			// role test joins it with or. For users {"u1"} and roles {"r1"} the clause becomes and
			// ((owner.ownerType=0 and owner.owner in('u1')) or ( owner.ownerType=1 and owner.owner
			// in('r1'))).
			String stemp = strResult.substring(0, strResult.length() - 1);
			strResult = new StringBuffer();
			strResult.append(stemp);
			StrTmp = " or ( owner.ownerType=1 and owner.owner in(";
			strResult.append(StrTmp);
			StrTmp = "";
			for (int i = 0; i < roleIdArray.length; i++) {
				StrTmp = StrTmp + "'" + quoteLiteral(roleIdArray[i]) + "',";
			}
			strResult.append(StrTmp.substring(0, StrTmp.length() - 1) + "))) ");
		}
		strResult.append(" order by  entry_id desc");
		return this.getList(strResult.toString(), iPageNo, iPageSize);
	}

	/**
	 * Same ownership filter as getCurrentStepList, then optional date bounds on the step start
	 * date, joined with and.
	 */
	public PageResult getCurrentStepListByCondition(String[] userArray, String[] roleIdArray, String strStartDate, String strEndDate, int iPageNo, int iPageSize) throws Exception {
		StringBuffer strSelect = new StringBuffer();
		StringBuffer strWhere = new StringBuffer();
		StringBuffer strResult = new StringBuffer();

		strSelect.append("select distinct currentstep from OsCurrentstep as currentstep,OsStepowns as owner, OsWfdefine define ");
		strSelect.append("where currentstep.osWfentry.osWfdefine.id= define.id and define.id=owner.osSteps.osWfdefine.id and currentstep.stepCode=owner.osSteps.code ");
		strWhere.append(" and ((owner.ownerType=0 and owner.owner in(");
		String StrTmp = "";
		for (int i = 0; i < userArray.length; i++) {
			StrTmp = StrTmp + "'" + quoteLiteral(userArray[i]) + "',";
		}
		strResult.append(strSelect.toString() + strWhere.toString() + StrTmp.substring(0, StrTmp.length() - 1) + ")))");
		if ((roleIdArray != null) && (roleIdArray.length > 0)) {
			String stemp = strResult.substring(0, strResult.length() - 1);
			strResult = new StringBuffer();
			strResult.append(stemp);
			StrTmp = " or ( owner.ownerType=1 and owner.owner in(";
			strResult.append(StrTmp);
			StrTmp = "";
			for (int i = 0; i < roleIdArray.length; i++) {
				StrTmp = StrTmp + "'" + quoteLiteral(roleIdArray[i]) + "',";
			}
			strResult.append(StrTmp.substring(0, StrTmp.length() - 1) + ")))");
		}

		// quotes are doubled so the dates cannot leave the string literal
		if (!"".equals(strStartDate) && strStartDate != null) {
			strResult.append(" and currentstep.startDate >= to_date('" + strStartDate.replace("'", "''") + " 00:00:00 ','yyyy-MM-dd hh24-mi-ss') ");
		}
		if (!"".equals(strEndDate) && strEndDate != null) {
			strResult.append(" and currentstep.startDate <=to_date('" + strEndDate.replace("'", "''") + " 23:59:59 ','yyyy-MM-dd hh24-mi-ss')");
		}
		strResult.append(" order by  entry_id desc");
		return this.getList(strResult.toString(), iPageNo, iPageSize);
	}

	/**
	 * strSelect and strWhere are HQL fragments placed into the query as given, and columnList
	 * names the selected columns in the same order as strSelect.
	 */
	public PageResult getCurrentStepListByBusiness(String[] userArray, String[] roleIdArray, String strSelect, String strWhere, List columnList, int iPageNo, int iPageSize) throws Exception {

		StringBuffer mStrSelect = new StringBuffer();
		StringBuffer mStrWhere = new StringBuffer();
		StringBuffer mStrResult = new StringBuffer();

		// The property-set entity is joined under the alias propertyset only when the select list
		// refers to it.
		if (strSelect.indexOf("propertyset.") >= 0) {
			mStrSelect.append("select " + strSelect + " from OsCurrentstep as currentstep,OsStepowns as owner, OsWfdefine define, OsPropertyset propertyset ");
		} else {
			mStrSelect.append("select " + strSelect + " from OsCurrentstep as currentstep,OsStepowns as owner, OsWfdefine define ");
		}
		mStrSelect.append("where currentstep.osWfentry.osWfdefine.id= define.id and define.id=owner.osSteps.osWfdefine.id and currentstep.stepCode=owner.osSteps.code ");

		mStrWhere.append(" and ((owner.ownerType=0 and owner.owner in(");
		String StrTmp = "";
		for (int i = 0; i < userArray.length; i++) {
			StrTmp = StrTmp + "'" + quoteLiteral(userArray[i]) + "',";
		}
		mStrResult.append(mStrSelect.toString() + mStrWhere.toString() + StrTmp.substring(0, StrTmp.length() - 1) + ")))");
		if ((roleIdArray != null) && (roleIdArray.length > 0)) {
			String stemp = mStrResult.substring(0, mStrResult.length() - 1);
			mStrResult = new StringBuffer();
			mStrResult.append(stemp);
			StrTmp = " or ( owner.ownerType=1 and owner.owner in(";
			mStrResult.append(StrTmp);
			StrTmp = "";
			for (int i = 0; i < roleIdArray.length; i++) {
				StrTmp = StrTmp + "'" + quoteLiteral(roleIdArray[i]) + "',";
			}
			mStrResult.append(StrTmp.substring(0, StrTmp.length() - 1) + "))) ");
		}
		// The caller's condition is appended after the ownership group with and, ahead of the
		// newest-entry-first ordering.
		if ((strWhere != null) && (!"".equals(strWhere))) {
			mStrResult.append("and " + strWhere + " order by  currentstep.osWfentry.id desc ");
		} else {
			mStrResult.append(" order by  currentstep.osWfentry.id desc ");
		}

		PageResult pageResult = this.getList(mStrResult.toString(), iPageNo, iPageSize);

		// 此处为向pageResult传递一个封装好的list集合（封装columnList.size()个）
		// 把方法得到的list每一项封装成一个map，key值分别是columnList中对应的字符串，vlaue值是columnList中对应<br>
		// 字符串在list里每一个obj中对应的value
		return this.setListToMap(pageResult, columnList);
	}

	/**
	 * Doubles each single quote so the value stays inside a quoted HQL literal, for example
	 * O'Brien becomes O''Brien. String.valueOf turns a null entry into the text null.
	 */
	private static String quoteLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Each row must be an Object[] at least as long as columnList. For columnList ["id","name"]
	 * and a row [5, "x"], the row becomes the map {id=5, name=x}, and the page's list is replaced
	 * with these maps.
	 */
	protected PageResult setListToMap(PageResult pageResult, List columnList) {
		List resultList = pageResult.getList();
		List list = null;
		if (pageResult != null) {
			list = new ArrayList(resultList.size());
			for (int i = 0; i < resultList.size(); i++) {
				Object[] values = (Object[]) resultList.get(i);
				Map tempMap = new HashMap();
				for (int j = 0; j < columnList.size(); j++) {
					tempMap.put(columnList.get(j), values[j]);
				}
				list.add(tempMap);
			}
		}
		pageResult.setList(list);
		return pageResult;
	}

	/**
	 * Both ids are trimmed and parsed as long, so non-numeric text throws NumberFormatException.
	 * The first osUrl property of the entry and action gives the result: its string value if not
	 * empty, else its clob value, and an empty string when nothing matches.
	 */
	public String getUserUrl(String entryId, String actionCode) throws Exception {

		String userUrl = "";
		String queryString = "from OsPropertyset as propertyset where propertyset.propertyKey= 'osUrl' and propertyset.entryId=" + Long.parseLong(entryId.trim());
		queryString = queryString + " and propertyset.actionCode=" + Long.parseLong(actionCode.trim());
		List resultList = this.getList(queryString);
		if ((resultList != null) && (resultList.size() > 0)) {
			OsPropertyset propertyset = (OsPropertyset) resultList.get(0);
			if ((propertyset.getValueString() != null) && (propertyset.getValueString().length() > 0)) {
				userUrl = propertyset.getValueString();
			} else {
				userUrl = propertyset.getValueClob();
			}

		}
		return userUrl;
	}

	public long getFormId(String formName) throws Exception {

		// quotes are doubled so the name cannot leave the string literal
		String safeName = formName == null ? null : formName.replace("'", "''");
		String queryString = "from OsForms as forms where forms.name='" + safeName + "'";
		// Stays 0 when no form has this name; when several match, the first row's id is used.
		long lformId = 0;
		List resultList = this.getList(queryString);
		if ((resultList != null) && (resultList.size() > 0)) {
			OsForms forms = (OsForms) resultList.get(0);
			lformId = forms.getId();
		}
		return lformId;
	}

	/**
	 * The entry's workflow definition and lstepId as the step code together pick the step forms.
	 */
	public List getFormElements(long lwfId, long lstepId) throws Exception {
		OsWfentry entry = (OsWfentry) this.getByPrimaryKey(new OsWfentry(), new Long(lwfId));
		String queryString = "from OsStepforms as stepform where";
		queryString = queryString + " stepform.osSteps.code=" + lstepId;
		queryString = queryString + " and stepform.osSteps.osWfdefine.id=" + entry.getOsWfdefine().getId();
		return this.getList(queryString);

	}

	/**
	 * The property set is stored only after the workflow action returns without throwing.
	 */
	public void doAction(String userName, long entryid, int actioncode, Map parameters) throws Exception {
		HibernateOSWorkflow osWorkflow = new HibernateOSWorkflow(userName);
		osWorkflow.doAction(entryid, actioncode, parameters);
		PropertySetBiz propertysetBiz = (PropertySetBiz) BaseObjectFactory.getBaseObject(PropertySetBiz.class);
		propertysetBiz.setPropertySet(entryid, actioncode, parameters);
	}

	public List getAvailableActions(String userName, long entryID, Map parameter) throws Exception {
		List result = new ArrayList();
		HibernateOSWorkflow osWorkflow = new HibernateOSWorkflow(userName);

		PropertySetBiz propertysetBiz = (PropertySetBiz) BaseObjectFactory.getBaseObject(PropertySetBiz.class);
		// A caller map is changed in place, and stored properties overwrite any of its keys with
		// the same name.
		if (parameter == null) {
			parameter = propertysetBiz.getCurrentPropertySet(entryID);
		} else {
			parameter.putAll(propertysetBiz.getCurrentPropertySet(entryID));
		}
		int[] actions;
		// An iss.step value limits the result to actions of that one step. Without it, every
		// action available for the entry is returned.
		if (parameter.get("iss.step") != null) {
			int stepCode = Integer.parseInt(parameter.get("iss.step").toString());
			actions = osWorkflow.getAvailableActionsForStep(entryID, stepCode, parameter);
		} else {
			actions = osWorkflow.getAvailableActions(entryID, parameter);
		}

		OsActionBiz osactionBiz = (OsActionBiz) BaseObjectFactory.getBaseObject(OsActionBiz.class);
		// Action codes are only unique within a workflow, so each code is looked up together with
		// the workflow id of the entry.
		long lwfid = osactionBiz.getWfIdbyEntryId(entryID);
		for (int i = 0; i < actions.length; i++) {
			OsAction action = osactionBiz.getOsAction(lwfid, actions[i]);
			result.add(action);
		}
		return result;
	}

	public PageResult getCurrentStepList(long wfid, int iPageNo, int iPageSize) throws Exception {
		String strQuery = "from OsCurrentstep c1 where entry_id in (select e.id from OsWfentry e where wfid=" + wfid + ")";
		return this.getList(strQuery, iPageNo, iPageSize);
	}

	/**
	 * Loads the current steps of the entry by named parameter and removes them one at a time.
	 */
	public void deleteCurrentStepByEntryID(long entryID) throws Exception {
		String strQuery = "from OsCurrentstep where entry_id=:entryID";
		HashMap map = new HashMap();
		map.put("entryID", new Long(entryID));
		Iterator itor = this.getList(strQuery, map).iterator();
		while (itor.hasNext()) {
			OsCurrentstep temp = (OsCurrentstep) itor.next();
			this.remove(temp);
		}

	}

	/**
	 * Returns history steps in id order followed by current steps in step-code order. Each step
	 * gets its step name from OsStepsDao.
	 */
	public List traceEntry(long entryID) throws Exception {
		List list = new ArrayList();
		List hisList = new ArrayList();
		List curlist = new ArrayList();
		UserManagerBiz userManagerBiz = (UserManagerBiz) BaseObjectFactory.getBaseObject(UserManagerBiz.class);

		String strQuery = "from OsHistorystep h where h.osWfentry.id=:entryID order by h.id";
		HashMap map = new HashMap();
		map.put("entryID", new Long(entryID));
		hisList = this.getList(strQuery, map);
		Iterator iterator = hisList.iterator();
		while (iterator.hasNext()) {
			OsHistorystep step = (OsHistorystep) iterator.next();
			if (step.getCaller() != null) {
				// The caller value is turned into a user id, and the user's cnName becomes the
				// displayed caller name.
				User user = userManagerBiz.QueryUsersByUserID(new Long(step.getCaller()));
				step.setCallerName(user.getCnName());
			}
			list.add(step);
		}

		strQuery = "from OsCurrentstep c where c.osWfentry.id=:entryID order by c.stepCode";
		// Reuses the same entryID parameter map as the history query.
		curlist = this.getList(strQuery, map);

		Iterator curIterator = curlist.iterator();
		while (curIterator.hasNext()) {
			OsCurrentstep step = (OsCurrentstep) curIterator.next();

			// A current step has no caller yet, so its caller name is set to an empty string.
			step.setCallerName("");
			list.add(step);

		}

		Iterator itor = list.iterator();

		OsStepsDao dao = (OsStepsDao) BaseObjectFactory.getBaseObject(OsStepsDao.class);
		while (itor.hasNext()) {
			AbstractStep objStep = (AbstractStep) itor.next();
			// The entry's workflow id is stored as text and parsed as long, and the step name is
			// looked up by that id and the step code.
			objStep.setStepName(dao.getStepName(Long.parseLong(objStep.getOsWfentry().getWorkflowId()), objStep.getStepCode()));
		}
		return list;
	}

	public List getCurrentstepByEntryAndAction(long entryid, int actioncode) throws Exception {
		String strQuery = "from OsCurrentstep h where h.osWfentry.id=:entryID and h.actionCode=:actionCode";
		HashMap map = new HashMap();
		map.put("entryID", new Long(entryid));
		map.put("actionCode", new Integer(actioncode));
		return this.getList(strQuery, map);

	}
}

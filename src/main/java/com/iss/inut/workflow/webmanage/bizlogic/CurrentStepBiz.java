/*
 * Lists a user's pending workflow steps one page at a time, runs workflow actions, mails the
 * owners of the steps an action leads to, and returns the actions available on an entry. The three
 * list methods follow one path. TransRightBiz gives the login names that have delegated to the
 * user, and UserManagerBiz gives the roles of the user and of each delegator. A user array (the
 * user first, then delegators) and a role-id array are built and passed to an OsCurrentstepDao
 * query. The plain and date-range lists then fill in each step's display name through OsStepBiz.
 * Collaborators come from BaseObjectFactory on every call, and the class keeps no instance state
 * beyond the static logger.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.util.MailUtil;
import com.iss.inut.workflow.constants.Constants;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsStepowns;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.entity.po.Role;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.webmanage.dao.OsCurrentstepDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Stateless business facade; every public method looks up its DAO and helper objects afresh, so
 * instances can be shared or recreated freely.
 */
public class CurrentStepBiz extends BaseBiz {

	/**
	 * Shared by all instances; every public method except sendMail writes one info line on entry.
	 */
	static Logger logger = Logger.getLogger(CurrentStepBiz.class.getName());

	/**
	 * @param userName
	 *            login name
	 * @return page of currentsteps that satisfy the condition
	 */
	public PageResult selectCurrentStepEntitys(String userName, int iPageNo,
			int iPageSize) throws Exception {
        // The result is built in three stages: delegators and roles are resolved, the DAO runs a
        // paged query over the user array and role ids, and then each returned step gets its step
        // name.
        logger.info(CurrentStepBiz.class.getName()+",selectCurrentStepList 查询 currentstep数组");
		OsCurrentstepDao osCurrentstepDao = (OsCurrentstepDao) BaseObjectFactory.getBaseObject(OsCurrentstepDao.class);
		TransRightBiz transRightBiz = (TransRightBiz) BaseObjectFactory.getBaseObject(TransRightBiz.class);
        //根据用户的登陆名得到授权用户的登陆名的列表
		String[] srcid = transRightBiz.haveTransedSrcRecord(userName);

		UserManagerBiz userManagerBiz = (UserManagerBiz) BaseObjectFactory
				.getBaseObject(UserManagerBiz.class);

		// Declared up front because both branches fill them; i is reused as the index in every
		// loop below.
		Role[] userrole = null;
		Role[] srcrole = null;
		Role[] temprole = null;
		String[] roleIdArray = null;
		String[] userArray = null;
		int i = 0;
		PageResult pageResult = null;
		//如果有为userName 进行授权的user
		if (srcid != null) {
			//根据用户登陆名取得角色
			userrole = userManagerBiz.QueryRolesByLogName(userName);
			// A null role result becomes an empty array so the length arithmetic when merging role
			// ids cannot dereference null.
			if (userrole == null)
				userrole = new Role[0];
			//新建一个存放授权用户的角色
			ArrayList srcroleList = new ArrayList();

			// Roles of all delegators are pooled without de-duplication, so a role shared by two
			// delegators contributes its id twice.
			for (int j = 0; j < srcid.length; j++) {
				//得到授权用户的角色
				temprole = userManagerBiz.QueryRolesByLogName(srcid[j]);
				if (temprole != null) {
					for (i = 0; i < temprole.length; i++)
						srcroleList.add(temprole[i]);
				}
			}
			// toArray into a pre-sized array yields a typed Role[] instead of Object[]; no roles
			// gives an empty array rather than null.
			if (srcroleList != null && srcroleList.size() > 0) {
				srcrole = new Role[srcroleList.size()];
				srcrole = (Role[]) srcroleList.toArray(srcrole);
			} else {
				srcrole = new Role[0];
			}
			//合并用户的 角色和授权用户的角色
			if ((userrole == null) && (srcrole == null)) {
				roleIdArray = null;
			} else {
				// The user's own role ids come first, then the delegators' ids shifted by
				// userrole.length; e.g. user roles 3,7 and delegator role 5 give ["3","7","5"],
				// with 5 written at index 0+2.
				roleIdArray = new String[userrole.length + srcrole.length];
				if (userrole != null) {
					for (i = 0; i < userrole.length; i++) {
						roleIdArray[i] = userrole[i].getId().toString();
					}
				}
				if (srcrole != null) {
					for (i = 0; i < srcrole.length; i++) {
						roleIdArray[i + userrole.length] = srcrole[i].getId().toString();
					}
				}
			}

			// The user array mirrors that layout, e.g. user "a" with delegators ["b","c"] becomes
			// ["a","b","c"].
			userArray = new String[srcid.length + 1];
			userArray[0] = userName;
			for (i = 0; i < srcid.length; i++)
				userArray[i + 1] = srcid[i];
			//得到规定页面的当前任务的列表(包括本用的和授权用户的)
			pageResult = osCurrentstepDao.getCurrentStepList(userArray,
					roleIdArray, iPageNo, iPageSize);
		}
		//如果没有为userName 进行授权的user
		if (srcid == null) {
			// Without delegators only the user's own name and roles are queried; a user with no
			// roles passes a null role array here, whereas the delegation branch passes an empty
			// one.
			userArray = new String[1];
			userArray[0] = userName;
			userrole = userManagerBiz.QueryRolesByLogName(userName);
			if (userrole != null) {
				roleIdArray = new String[userrole.length];
				if (userrole != null) {
					for (i=0; i< userrole.length; i++)
						roleIdArray[i] = userrole[i].getId().toString();
				}
			}
			else
				roleIdArray = null;
			pageResult = osCurrentstepDao.getCurrentStepList(userArray,
					roleIdArray, iPageNo, iPageSize);
		}

		// Step names are resolved per row from the entry's workflow definition id and the row's
		// stepCode, so one OsStepBiz lookup runs for each row on the page; the entities are
		// updated in place and the same list is stored back.
		List resultList = pageResult.getList();
        //将stepName set 进每个任务中
		OsStepBiz osStepBiz = (OsStepBiz) BaseObjectFactory
				.getBaseObject(OsStepBiz.class);
		for (int j = 0; j < resultList.size(); j++) {
			OsCurrentstep oscurrentstep = (OsCurrentstep) resultList.get(j);
			oscurrentstep.setStepName(osStepBiz.getStepName(oscurrentstep
					.getOsWfentry().getOsWfdefine().getId(), oscurrentstep
					.getStepCode()));
		}
		pageResult.setList(resultList);
		return pageResult;
	}

	/**
	 * @param userName
	 *            current user's name
	 * @param iPageNo
	 *            current page no
	 * @param iPageSize
	 *            page size
	 * @return PageResult include List and totalpage and so on
	 */
	public PageResult selCurrentListByCondition(String userName,
			String strStartDate, String strEndDate, int iPageNo, int iPageSize)
			throws Exception {
                // Same delegation and role merge as selectCurrentStepEntitys; the only difference
                // is the DAO call, which receives strStartDate and strEndDate unchanged.
                logger.info(CurrentStepBiz.class.getName()+",selectCurrentStepList 查询 currentstep数组");
		OsCurrentstepDao osCurrentstepDao = (OsCurrentstepDao) BaseObjectFactory
				.getBaseObject(OsCurrentstepDao.class);
        TransRightBiz transRightBiz = (TransRightBiz) BaseObjectFactory.getBaseObject(TransRightBiz.class);
        //根据用户的登陆名得到授权用户的登陆名的列表
        String[] srcid = transRightBiz.haveTransedSrcRecord(userName);

		UserManagerBiz userManagerBiz = (UserManagerBiz) BaseObjectFactory
				.getBaseObject(UserManagerBiz.class);

		Role[] userrole = null;
		Role[] srcrole = null;
		Role[] temprole = null;
		String[] roleIdArray = null;
		String[] userArray = null;
		int i = 0;
        PageResult pageResult = null;
        //如果有为userName 进行授权的user
		if (srcid != null) {
            //根据用户登陆名取得角色
            userrole = userManagerBiz.QueryRolesByLogName(userName);
            if (userrole == null)
                userrole = new Role[0];
            //新建一个存放授权用户的角色
            ArrayList srcroleList = new ArrayList();

            for (int j = 0; j < srcid.length; j++) {
                //得到授权用户的角色
                temprole = userManagerBiz.QueryRolesByLogName(srcid[j]);
                if (temprole != null) {
                    for (i = 0; i < temprole.length; i++)
                        srcroleList.add(temprole[i]);
                }
            }
            if (srcroleList != null && srcroleList.size() > 0) {
                srcrole = new Role[srcroleList.size()];
                srcrole = (Role[]) srcroleList.toArray(srcrole);
            } else {
                srcrole = new Role[0];
            }
            //合并用户的 角色和授权用户的角色
            if ((userrole == null) && (srcrole == null)) {
                roleIdArray = null;
            } else {
                // Same layout as the unfiltered list: user role ids first, delegator role ids
                // after them.
                roleIdArray = new String[userrole.length + srcrole.length];
                if (userrole != null)
                    for (i = 0; i < userrole.length; i++)
                        roleIdArray[i] = userrole[i].getId().toString();
                if (srcrole != null)
                    for (i = 0; i < srcrole.length; i++)
                        roleIdArray[i + userrole.length] = srcrole[i].getId()
                                .toString();
            }

            userArray = new String[srcid.length + 1];
			userArray[0] = userName;
			for (i = 0; i < srcid.length; i++)
				userArray[i + 1] = srcid[i];
			// The date strings are passed straight to the DAO; no parsing or validation happens in
			// this class.
			pageResult = osCurrentstepDao.getCurrentStepListByCondition(
                    userArray, roleIdArray, strStartDate, strEndDate, iPageNo,
                    iPageSize);
        }
        //如果没有为userName 进行授权的user
		if (srcid == null) {
			userArray = new String[1];
			userArray[0] = userName;
			userrole = userManagerBiz.QueryRolesByLogName(userName);
			if (userrole != null) {
				roleIdArray = new String[userrole.length];
				if (userrole != null) {
					for (i=0; i< userrole.length; i++)
						roleIdArray[i] = userrole[i].getId().toString();
				}
			}
			else
				roleIdArray = null;
			pageResult = osCurrentstepDao.getCurrentStepListByCondition(
                    userArray, roleIdArray, strStartDate, strEndDate, iPageNo,
                    iPageSize);
		}

        // Each row's step name is filled in here as in selectCurrentStepEntitys.
        List resultList = pageResult.getList();
        //将stepName set 进每个任务中
		OsStepBiz osStepBiz = (OsStepBiz) BaseObjectFactory
				.getBaseObject(OsStepBiz.class);
		for (int j = 0; j < resultList.size(); j++) {
			OsCurrentstep oscurrentstep = (OsCurrentstep) resultList.get(j);
			oscurrentstep.setStepName(osStepBiz.getStepName(oscurrentstep
					.getOsWfentry().getOsWfdefine().getId(), oscurrentstep
					.getStepCode()));
		}
		pageResult.setList(resultList);
		return pageResult;
	}

	/**
	 * @param userName
	 *            current user's name
	 * @param wfMap
	 *            workflow query conditions
	 * @param businessMap
	 *            business property query conditions
	 * @param iPageNo
	 *            current page no
	 * @param iPageSize
	 *            page size
	 * @return PageResult include List and totalpage and so on
	 */
	public PageResult getCurrentStepListByBusiness(String userName, Map wfMap,
			Map businessMap, int iPageNo, int iPageSize) throws Exception {
     // Builds a select clause, a where clause and a parallel columns list whose names match the
     // selected expressions position by position, so the DAO can label each value in a result row.
     logger.info(CurrentStepBiz.class.getName()+",selectCurrentStepListbyCondition 根据业务查询 currentstep数组");

    	Role[] userrole = null;
    	Role[] srcrole = null;
    	Role[] temprole = null;
    	String[] roleIdArray = null;
    	String[] userArray = null;
    	int i = 0;
        //根据查询Map , 生成查询条件
		String selectString;
		String whereString;
		StringBuffer whereBuffer = new StringBuffer();
		StringBuffer selectBuffer = new StringBuffer();
		
		ArrayList columns = new ArrayList();

		Map.Entry mapentry;
		String key ;
		String value ;
		// Each business entry selects a property value and joins the property to the current step
		// by entry id and action code; e.g. key "amount" with value "100" adds
		// propertyKey='amount' plus valueString='100', while an empty value adds only the join.
		Iterator itor = businessMap.entrySet().iterator();

		while (itor.hasNext()) {
			mapentry = (Map.Entry) itor.next();
			key = mapentry.getKey().toString();
			value = mapentry.getValue().toString();
			selectBuffer.append(" propertyset.valueString, ");
			whereBuffer
				.append(" propertyset.propertyKey='")
				.append(escapeLiteral(key))
				.append(
						"' and propertyset.entryId=currentstep.osWfentry.id and propertyset.actionCode=currentstep.actionCode and ");
			if (value!=null&&!"".equals(value))
				whereBuffer.append(" propertyset.valueString='").append(escapeLiteral(value)).append("' and ");

			columns.add(key);
		}

		// Four fixed workflow columns follow the business columns, and their names are added in
		// the same order so the columns list stays aligned with the select clause.
		selectBuffer
				.append("currentstep.osWfentry.id,currentstep.actionCode,currentstep.stepCode,currentstep.id, ");
		columns.add("entryid");
		columns.add("actioncode");
		columns.add("stepcode");
		columns.add("taskid");

		// Recognised workflow keys are stepname, entryid, wfname, caller, startDate, endDate and
		// status; any other key is ignored. Each recognised key except endDate adds a selected
		// column, and a non-empty value adds a condition.
		itor = wfMap.entrySet().iterator();
		while (itor.hasNext()) {
			mapentry = (Map.Entry) itor.next();
			key = mapentry.getKey().toString();
			value = mapentry.getValue().toString();
			// The step-name condition joins on owner.osSteps, which ties the step code to a named
			// step definition.
			if (key.equals("stepname")) {				
				if (value!=null&&!"".equals(value)) {
					whereBuffer
						.append(" owner.osSteps.name='")
						.append(escapeLiteral(value))
						.append(
								"' and  currentstep.stepCode=owner.osSteps.code and ");
				}
				columns.add(key);
				selectBuffer.append(" owner.osSteps.name, ");
			}
			else if (key.equals("entryid")) {	
				// The entry id is parsed as a long and appended without quotes, so a non-numeric
				// value throws NumberFormatException before any query runs.
				if (value!=null&&!"".equals(value))				
					whereBuffer.append(" currentstep.osWfentry.id=").append(
							Long.parseLong(value.trim())).append(" and ");
				columns.add(key);
				selectBuffer.append(" currentstep.osWfentry.id, ");
			} else if (key.equals("wfname")) {
				
				columns.add(key);
				selectBuffer.append(" currentstep.osWfentry.osWfdefine.name, ");
				if (value!=null&&!"".equals(value))
					whereBuffer.append(
							" currentstep.osWfentry.osWfdefine.name='").append(
							escapeLiteral(value)).append("' and ");
			} else if (key.equals("caller")) {
				columns.add(key);
				selectBuffer.append(" currentstep.caller, ");
                    if (value != null && !"".equals(value))
				    whereBuffer.append(" currentstep.caller='").append(escapeLiteral(value))
						.append("' and ");
			} else if (key.equals("startDate")) {				
				
				columns.add(key);
				selectBuffer.append(" currentstep.startDate, ");
				// The start date is widened to the first second of that day; the value is expected
				// as a date string that the appended time and format mask complete.
				if (value!=null&&!"".equals(value))
					whereBuffer.append(
							" currentstep.startDate >= to_date('").append(escapeLiteral(value))
							.append(" 00:00:00 ','yyyy-MM-dd hh24-mi-ss') and ");
			} else if (key.equals("endDate")) {				
				// The end date gets 23:59:59 so steps started at any time on that day are
				// included; it filters only and adds no column.
				if (value!=null&&!"".equals(value))
					whereBuffer.append(
							" currentstep.startDate <=to_date('").append(escapeLiteral(value))
							.append(" 23:59:59 ','yyyy-MM-dd hh24-mi-ss') and ");
			} else if (key.equals("status")) {
				columns.add(key);
				selectBuffer.append(" currentstep.status, ");
				if (value!=null&&!"".equals(value))
					whereBuffer.append(" currentstep.status ='").append(escapeLiteral(value))
							.append("' and ");
			}
		}

		// Every condition ends in "and ", so the last four characters are cut off; with no
		// conditions the where clause becomes an empty string.
		whereString = whereBuffer.toString();
		if (whereString.endsWith("and "))
			whereString = whereString.substring(0, whereString.length() - 4);

		selectString = selectBuffer.toString();

		// Every select fragment ends in ", ", and the fixed columns guarantee at least one, so the
		// last two characters are always removed.
		if (selectString.endsWith(", "))
			selectString = selectString.substring(0, selectString.length() - 2);

		OsCurrentstepDao osCurrentstepDao = (OsCurrentstepDao) BaseObjectFactory
				.getBaseObject(OsCurrentstepDao.class);
		TransRightBiz transRightBiz = (TransRightBiz) BaseObjectFactory.getBaseObject(TransRightBiz.class);
        //根据用户的登陆名得到授权用户的登陆名的列表
        String[] srcid = transRightBiz.haveTransedSrcRecord(userName);

		UserManagerBiz userManagerBiz = (UserManagerBiz) BaseObjectFactory
        .getBaseObject(UserManagerBiz.class);
        
		PageResult pageResult = null;
        //如果有为userName 进行授权的user
		if (srcid != null) {
                    //根据用户登陆名取得角色
                    userrole = userManagerBiz.QueryRolesByLogName(userName);
                    // Delegation handling and role-id merging match the other list methods.
                    if (userrole == null)
                        userrole = new Role[0];
                    //新建一个存放授权用户的角色
                    ArrayList srcroleList = new ArrayList();

                    for (int j = 0; j < srcid.length; j++) {
                        //得到授权用户的角色
                        temprole = userManagerBiz.QueryRolesByLogName(srcid[j]);
                        if (temprole != null) {
                            for (i = 0; i < temprole.length; i++)
                                srcroleList.add(temprole[i]);
                        }
                    }
                    if (srcroleList != null && srcroleList.size() > 0) {
                        srcrole = new Role[srcroleList.size()];
                        srcrole = (Role[]) srcroleList.toArray(srcrole);
                    } else {
                        srcrole = new Role[0];
                    }
                    //合并用户的 角色和授权用户的角色
                    if ((userrole == null) && (srcrole == null)) {
                        roleIdArray = null;
                    } else {
                        roleIdArray = new String[userrole.length + srcrole.length];
                        if (userrole != null)
                            for (i = 0; i < userrole.length; i++)
                                roleIdArray[i] = userrole[i].getId().toString();
                        if (srcrole != null)
                            for (i = 0; i < srcrole.length; i++)
                                roleIdArray[i + userrole.length] = srcrole[i].getId()
                                        .toString();
                    }

                    userArray = new String[srcid.length + 1];
                    userArray[0] = userName;
                    for (i = 0; i < srcid.length; i++)
                        userArray[i + 1] = srcid[i];                   
                    // Unlike the other two list methods, no step names are filled in; the rows
                    // come back exactly as the DAO built them from the select clause.
                    pageResult = osCurrentstepDao.getCurrentStepListByBusiness(
                            userArray, roleIdArray, selectString, whereString, columns,
                            iPageNo, iPageSize);
                    // Returning here means the single-user query below runs only when no
                    // delegation exists.
                    return pageResult;
        }
        //如果没有为userName 进行授权的user
		userArray = new String[1];
		userArray[0] = userName;
		// A user with no roles leaves roleIdArray null for the DAO.
		userrole = userManagerBiz.QueryRolesByLogName(userName);
		if (userrole != null) {
			roleIdArray = new String[userrole.length];
			if (userrole != null) {
				for (i=0; i< userrole.length; i++)
					roleIdArray[i] = userrole[i].getId().toString();
			}
		}
		else
			roleIdArray = null;
		pageResult = osCurrentstepDao.getCurrentStepListByBusiness(
				userArray, roleIdArray, selectString, whereString, columns,
				iPageNo, iPageSize);
		return pageResult;
	}

	// doubles single quotes so the value stays inside a quoted literal
	private static String escapeLiteral(String value) {
		// Each single quote is doubled so the text stays inside the surrounding quoted literal;
		// e.g. it's becomes it''s. Keys and string values pass through here, while entryid is
		// handled by Long.parseLong instead.
		return value.replaceAll("'", "''");
	}

	// 根据entryid和stepcode(或actioncode)，在propertyset中查找
	// userurl对应的Value
	public String getUserUrl(String entryId, String actionCode) throws Exception {
        // Thin delegate: the lookup by entry id and action code happens entirely in
        // OsCurrentstepDao.
        logger.info(CurrentStepBiz.class.getName()+",selectUserUrl 查询 propertyset 字符");
		OsCurrentstepDao osCurrentstepDao = (OsCurrentstepDao) BaseObjectFactory
				.getBaseObject(OsCurrentstepDao.class);
		return osCurrentstepDao.getUserUrl(entryId, actionCode);
	}

	// get form elements of the given workflow step
	public List getFormElements(long wfId, long stepId) throws Exception {
           // Thin delegate to OsCurrentstepDao keyed by workflow id and step id.
           logger.info(CurrentStepBiz.class.getName()+",getFormElements 查询 propertyset 字符");
		OsCurrentstepDao osCurrentstepDao = (OsCurrentstepDao) BaseObjectFactory
				.getBaseObject(OsCurrentstepDao.class);
		return osCurrentstepDao.getFormElements(wfId, stepId);
	}

	/**
	 * 执行转向
	 * 
	 * @param userName
	 * @param entryid
	 * @param actioncode
	 * @param parameters
	 */
	public void doAction(String userName, long entryid, int actioncode,
			Map parameters) throws Exception {
                logger.info(CurrentStepBiz.class.getName()+", doAction");
		OsCurrentstepDao osCurrentstepDao = (OsCurrentstepDao) BaseObjectFactory
				.getBaseObject(OsCurrentstepDao.class);
		// The action is performed first, so the steps it creates exist when sendMail queries them
		// by entry and action code.
		osCurrentstepDao.doAction(userName, entryid, actioncode, parameters);
		// Mail failures are caught and only printed, so an action that has already been done is
		// not reported as failed because notification failed.
		try {
			sendMail(entryid, actioncode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送邮件
	 * @param entryid
	 * @param actioncode
	 * @throws Exception
	 */
	private void sendMail(long entryid, int actioncode) throws Exception {

		OsCurrentstepDao osCurrentstepDao = (OsCurrentstepDao) BaseObjectFactory
				.getBaseObject(OsCurrentstepDao.class);
		// The steps recorded for this entry and action code decide who is mailed; none found means
		// nothing is sent.
		List jobs = osCurrentstepDao.getCurrentstepByEntryAndAction(entryid,
				actioncode);
		if (jobs == null || jobs.size() == 0) {
			return;
		}

		ArrayList usermails = new ArrayList();

		UserManagerBiz userManagerBiz = (UserManagerBiz) BaseObjectFactory
				.getBaseObject(UserManagerBiz.class);

		int stepCode;
		long wfId;
		for (int i = 0; i < jobs.size(); i++) {
			OsCurrentstep step = (OsCurrentstep) jobs.get(i);
			stepCode = step.getStepCode();
			wfId = step.getOsWfentry().getOsWfdefine().getId();
			// Each step's definition is looked up by workflow id and step code to read its mail
			// flag and owner list.
			OsStepBiz stepBiz = (OsStepBiz) BaseObjectFactory
					.getBaseObject(OsStepBiz.class);
			OsSteps steps = stepBiz.getOsStepByWfIdAndStep(wfId, stepCode);
			// Steps whose sendmail flag equals the "no" constant are skipped, and their owners get
			// no mail.
			if (steps.getSendmail().longValue() == Constants.ModelConsts.OsStep_sendmail_no) {
				continue;
			}

			Iterator stepownsIterator = steps.getOsStepownses().iterator();
			for (; stepownsIterator.hasNext();) {
				OsStepowns stepowns = (OsStepowns) stepownsIterator.next();

				// An actor owner is a login name and yields one address; any other owner type is
				// treated as a role and yields the address of every user in it. Addresses are not
				// de-duplicated, so a user reached twice appears twice.
				long type = stepowns.getOwnerType();
				if (type == Constants.ModelConsts.OsStepowns_ownerType_ACTOR) {
					User user = userManagerBiz.QueryUsersByLogName(stepowns
							.getOwner());
					usermails.add(user.getEmail());
				} else {
					User userInRole[] = userManagerBiz.QueryUsersByRole(stepowns.getOwner());
                    for (int k = 0; k < userInRole.length; k++) {
                        usermails.add(userInRole[k].getEmail());
                    }
				}

			}
		}
        // When no step asks for mail, or no owners resolve, MailUtil is not called.
        if (usermails.size() == 0) {
            return;
        }
		String[] mailTos = new String[usermails.size()];
		usermails.toArray(mailTos);

		MailUtil.sendMail(mailTos);
	}

	// get available actions, ordered by ispass
	public List getAvailableActions(String userName, long entryID,
			Map parameter) throws Exception {
               // The DAO decides which actions are available; this method only orders them.
               logger.info(CurrentStepBiz.class.getName()+", getAvailableAction");
		OsCurrentstepDao osCurrentstepDao = (OsCurrentstepDao) BaseObjectFactory
				.getBaseObject(OsCurrentstepDao.class);
		List list = osCurrentstepDao.getAvailableActions(userName, entryID,
				parameter);

		// 按照ispass升序排列,写一个Comparator,然后用collections.sort排序
		Comparator comp = new Comparator() {
			public int compare(Object o1, Object o2) {
				OsAction os1 = (OsAction) o1;
				OsAction os2 = (OsAction) o2;
				if (os1.getIspass() < os2.getIspass())
					return -1;
				else
					return os1.getIspass() == os2.getIspass() ? 0 : 1;
			}
		};
		// Sorts the DAO's list in place, so that list must be modifiable; Collections.sort is
		// stable, so actions with equal ispass keep the DAO's order.
		Collections.sort(list, comp);
		return list;
	}

}

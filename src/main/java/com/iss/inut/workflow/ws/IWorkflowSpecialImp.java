/*
 * Answers two approval questions with Hibernate queries through BaseHibernateDao.getList. The
 * first loads an entry's current steps ordered by step code. For each step it turns the step's
 * owners into user ids, adds the ids that TransRightBiz.haveTransedRecord returns for them, and
 * joins the users' cnName values with commas. The second parses the XML of every workflow
 * definition and searches its md-actors list for a user id. The business objects are fetched from
 * BaseObjectFactory on each call rather than held in fields.
 */
package com.iss.inut.workflow.ws;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.constants.Constants;
import com.iss.inut.workflow.designer.model.FlowModelImpl;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.server.XMLModelParser;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsStepowns;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.webmanage.bizlogic.OsStepBiz;
import com.iss.inut.workflow.webmanage.bizlogic.TransRightBiz;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class IWorkflowSpecialImp extends BaseHibernateDao
  implements IWorkflowSpecial
{

  private static Logger logger = Logger.getLogger(IWorkflowSpecialImp.class);

  public String getNextApprovalUserName(long entryID)
    throws Exception
  {
    logger.info(IWorkflowSpecialImp.class.getName() + ".getNextApprovalUserName:通过实例id获取下一级审批人");

    String result = "";
    List curlist = new ArrayList();
    HashMap map = new HashMap();
    String strQuery = "from OsCurrentstep c where c.osWfentry.id=:entryID order by c.stepCode";
    map.put("entryID", new Long(entryID));
    curlist = getList(strQuery, map);
    Iterator iterator = curlist.iterator();
    // Each step's names replace the previous value, so the value returned is the last step's in
    // stepCode order. With no current steps the result is "".
    while (iterator.hasNext()) {
      OsCurrentstep step = (OsCurrentstep)iterator.next();
      result = getNextApprovalUserName(step);
    }
    return result;
  }

  /**
   * Turns one step into display names. It finds the step definition by workflow id and step code,
   * collects user ids from actor owners and from the members of role owners, and then adds the ids
   * that haveTransedRecord reports for each of those users. The ids and names are kept in
   * HashSets, so duplicates collapse and the order of names is unspecified.
   */
  private String getNextApprovalUserName(OsCurrentstep step)
    throws Exception
  {
    OsStepBiz osStepBiz = (OsStepBiz)BaseObjectFactory.getBaseObject(OsStepBiz.class);
    UserManagerBiz userManagerBiz = (UserManagerBiz)BaseObjectFactory.getBaseObject(UserManagerBiz.class);
    TransRightBiz transRightBiz = (TransRightBiz)BaseObjectFactory.getBaseObject(TransRightBiz.class);
    OsSteps osSteps = osStepBiz.getOsStepByWfIdAndStep(
      new Long(step.getOsWfentry().getWorkflowId()), 
      step.getStepCode());
    Set stepOwner = osSteps.getOsStepownses();
    Set currentStepOwner = new HashSet();
    Set userIds = new HashSet();
    Set allUserIds = new HashSet();
    String result = "";
    // A step with no owner set gives no ids, and so an empty string.
    if (stepOwner != null) {
      Iterator stepownIterator = stepOwner.iterator();
      while (stepownIterator.hasNext()) {
        OsStepowns stepowns = (OsStepowns)stepownIterator.next();

        // owner type 0 is a single user, anything else a role
        if (stepowns.getOwnerType().longValue() == Constants.ModelConsts.OsStepowns_ownerType_ACTOR)
        {
          userIds.add(stepowns.getOwner());
        } else {
          User[] userInRole = userManagerBiz.QueryUsersByRole(stepowns.getOwner());
          for (int k = 0; k < userInRole.length; k++) {
            userIds.add(String.valueOf(userInRole[k].getId()));
          }
        }
      }
    }
    allUserIds.addAll(userIds);
    // Transfer lookups run only on the directly resolved ids, not on the ids they return, so only
    // one level is followed.
    Iterator userIdsIt = userIds.iterator();
    while (userIdsIt.hasNext()) {
      String[] srcid = transRightBiz.haveTransedRecord(
        (String)userIdsIt.next());
      if ((srcid != null) && (srcid.length > 0)) {
        for (int i = 0; i < srcid.length; i++) {
          allUserIds.add(srcid[i]);
        }
      }
    }
    Iterator allUserIdsIt = allUserIds.iterator();
    while (allUserIdsIt.hasNext()) {
      // Each id must be a numeric string; otherwise parseLong throws NumberFormatException and the
      // whole call fails.
      User user = userManagerBiz.QueryUsersByUserID(
        Long.parseLong((String)allUserIdsIt.next()));
      currentStepOwner.add(user.getCnName());
    }
    Iterator it = currentStepOwner.iterator();
    while (it.hasNext()) {
      String name = (String)it.next();
      result = result + "," + name;
    }
    // Removes the leading comma. For example, names A and B build ",A,B", which becomes "A,B".
    result = result.length() > 0 ? result.substring(1, result.length()) : "";
    return result;
  }

  /**
   * Returns true at the first definition whose md-actors list contains a value equal to userID,
   * and false when no definition has one. Every definition's XML is parsed until a match is found.
   */
  public boolean checkUserBeUsedInApproval(String userID)
    throws Exception
  {
    logger.info(IWorkflowSpecialImp.class.getName() + "checkUserBeUsedInApproval:查询id用户是否在审批流中使用");
    List definelist = new ArrayList();
    HashMap map = new HashMap();
    String strQuery = " from OsWfdefine ";
    definelist = getList(strQuery, map);
    Iterator iterator = definelist.iterator();
    while (iterator.hasNext()) {
      OsWfdefine osWfdefineInfo = (OsWfdefine)iterator.next();
      String xml = osWfdefineInfo.getXmldata();
      FlowModelImpl obj = new FlowModelImpl();
      XMLModelParser.LoadXmlDigester(new StringReader(xml), obj);
      IModelParam mdActors = obj.getInitModel().getParam("md-actors");
      int length = mdActors.getListValues().size();
      for (int i = 0; i < length; i++) {
        String value = (String)mdActors.getListValues().get(i);
        // The match is exact and case-sensitive, so userID must be written exactly as it is stored
        // in the XML.
        if (value.equals(userID)) {
          return true;
        }
      }
    }
    return false;
  }
}

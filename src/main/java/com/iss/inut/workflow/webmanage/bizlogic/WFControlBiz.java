/*
 * Manages workflow definitions and their running entries: it starts entries, changes entry status
 * one at a time or across every entry of a definition, and pages through definitions, entries and
 * current steps. Each method gets a fresh DAO from BaseObjectFactory, and no state is shared
 * between calls apart from the static logger. Every status change first asks a HibernateOSWorkflow
 * built for the calling user, through canModifyEntryState, whether the transition is allowed. When
 * the engine refuses, the method returns without error and changes nothing. Paged definition
 * listings fill in each definition's state with a separate lookup per row.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.engine.HibernateOSWorkflow;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.entity.po.OsWfentry;
import com.iss.inut.workflow.webmanage.dao.OsCurrentstepDao;
import com.iss.inut.workflow.webmanage.dao.OsPropertysetDao;
import com.iss.inut.workflow.webmanage.dao.OsWfdefineDao;
import com.iss.inut.workflow.webmanage.dao.OsWfentryDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class WFControlBiz extends BaseBiz {
  static Logger logger = Logger.getLogger(WFControlBiz.class.getName());

  /**
   * Starts a new entry of definition wfid through the engine, which receives the id in its string
   * form. The same parameters are then stored as the entry's property set, keyed by the new id and
   * actionid. If the engine throws, no property set is written. Returns the new entry id.
   */
  public long initialize(String userName, long wfid, int actionid, Map parameters)
      throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",initialize \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\ufffd");
    HibernateOSWorkflow osWorkflow = new HibernateOSWorkflow(userName);
    long id = osWorkflow.initialize(String.valueOf(wfid), actionid, parameters);
    OsPropertysetDao psdao =
        (OsPropertysetDao) BaseObjectFactory.getBaseObject(OsPropertysetDao.class);
    psdao.setPropertySet(id, actionid, parameters);
    return id;
  }

  /**
   * Applies the integer status only when canModifyEntryState allows it. A refused change returns
   * normally, so a caller cannot tell it apart from a change that was applied.
   */
  public void setStatus(String userName, long entryid, int status) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",setStatus \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\u9636\u523a\ufffd");
    if (this.canModifyEntryState(userName, entryid, status)) {
      OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
      dao.setStatus(entryid, status);
    }
  }

  /**
   * The text of status must parse as a decimal integer, or Integer.parseInt throws
   * NumberFormatException. The same parsed code is used for the permission check and for the
   * write.
   */
  public void setStatus(String userName, long entryid, StateEnum status) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",setStatus \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u9636\u523a\ufffd");
    if (this.canModifyEntryState(userName, entryid, Integer.parseInt(status.toString()))) {
      OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
      dao.setStatus(entryid, Integer.parseInt(status.toString()));
    }
  }

  /**
   * Suspends each entry of definition wfid that is neither completed nor killed, as long as the
   * engine permits it. Status is read per entry with dao.getStatus, so N entries cost N extra
   * lookups. A refused entry is skipped and the loop goes on. An exception stops the loop and
   * leaves earlier entries suspended.
   */
  public void suspendDefine(String userName, long wfid) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",suspendDefine \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\ufffd");
    OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
    Iterator itor = dao.getEntryList(wfid).iterator();
    while (itor.hasNext()) {
      OsWfentry obj = (OsWfentry) itor.next();
      StateEnum se = dao.getStatus(obj.getId());
      // finished or killed entries are left untouched
      if (se != StateEnum.COMPLETED && se != StateEnum.KILLED) {
        if (this.canModifyEntryState(userName, obj.getId(),
            Integer.parseInt(StateEnum.SUSPENDED.toString()))) {
          dao.setStatus(obj.getId(), Integer.parseInt(StateEnum.SUSPENDED.toString()));
        }
      }
    }
  }

  /**
   * Kills each entry of definition wfid that the engine permits and deletes that entry's
   * current-step rows. Unlike suspendDefine, it does not filter on the entry's present state, so
   * any limit on killing finished entries comes from canModifyEntryState alone. The status is
   * written before the steps are deleted. If the deletion throws, that entry stays killed and the
   * remaining entries are not processed.
   */
  public void stopDefine(String userName, long wfid) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",stopDefine \u951f\u65a4\u62f7\u6b62\u951f\u65a4\u62f7\u951f\ufffd");
    OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
    Iterator itor = dao.getEntryList(wfid).iterator();
    OsCurrentstepDao curDao =
        (OsCurrentstepDao) BaseObjectFactory.getBaseObject(OsCurrentstepDao.class);
    while (itor.hasNext()) {
      OsWfentry obj = (OsWfentry) itor.next();
      if (this.canModifyEntryState(userName, obj.getId(),
          Integer.parseInt(StateEnum.KILLED.toString()))) {
        dao.setStatus(obj.getId(), Integer.parseInt(StateEnum.KILLED.toString()));
        curDao.deleteCurrentStepByEntryID(obj.getId());
      }
    }
  }

  /**
   * Fetches one page of definitions and sets each definition's state through getDefineState. A
   * page of 10 rows therefore makes 10 further state queries. The page's list is replaced by the
   * filled copy only when it is non-empty, so an empty page is returned exactly as the DAO built
   * it.
   */
  public PageResult getDefineList(int intPageNO, int intPageSize) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",getDefineList \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd");
    OsWfdefineDao dao = (OsWfdefineDao) BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
    PageResult pr = dao.getDefineList(intPageNO, intPageSize);
    Iterator itor = pr.getList().iterator();
    ArrayList list = new ArrayList();
    while (itor.hasNext()) {
      OsWfdefine obj = (OsWfdefine) itor.next();
      obj.setState(this.getDefineState(obj.getId()));
      list.add(obj);
    }
    if (list.size() > 0) {
      pr.setList(list);
    }
    return pr;
  }

  /**
   * Same enrichment as the unfiltered page, but the DAO query is narrowed by officeid and
   * clientid.
   */
  public PageResult getDefineListById(String officeid, String clientid, int intPageNO,
      int intPageSize) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",getDefineList \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd");
    OsWfdefineDao dao = (OsWfdefineDao) BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
    PageResult pr = dao.getDefineListById(officeid, clientid, intPageNO, intPageSize);// 按条件分页查询
    Iterator itor = pr.getList().iterator();
    ArrayList list = new ArrayList();
    while (itor.hasNext()) {
      OsWfdefine obj = (OsWfdefine) itor.next();
      obj.setState(this.getDefineState(obj.getId()));
      list.add(obj);
    }
    if (list.size() > 0) {
      pr.setList(list);
    }
    return pr;
  }

  /**
   * Same enrichment as the unfiltered page, with the DAO filtering by the criteria in map.
   */
  public PageResult getDefineList(HashMap map, int intPageNO, int intPageSize) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",getDefineList \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd");
    OsWfdefineDao dao = (OsWfdefineDao) BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
    PageResult pr = dao.getDefineList(map, intPageNO, intPageSize);
    Iterator itor = pr.getList().iterator();
    ArrayList list = new ArrayList();
    while (itor.hasNext()) {
      OsWfdefine obj = (OsWfdefine) itor.next();
      obj.setState(this.getDefineState(obj.getId()));
      list.add(obj);
    }
    if (list.size() > 0) {
      pr.setList(list);
    }
    return pr;
  }

  /**
   * Returns every definition without paging, and unlike the paged variants it does not fill in
   * each definition's state.
   */
  public List getDefineList() throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",getDefineList \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd");
    OsWfdefineDao dao = (OsWfdefineDao) BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
    return dao.getDefineList();
  }

  /**
   * Used by the paged definition listings once per row to set each definition's state.
   */
  public StateEnum getDefineState(long wfid) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",getDefineList \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u4fa5\uff4f\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd");
    OsWfdefineDao dao = (OsWfdefineDao) BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
    return dao.getDefineState(wfid);
  }

  /**
   * Paged entries of definition wfid, returned as the DAO builds them with no state lookup per
   * row.
   */
  public PageResult getEntryList(long wfid, int iPageNo, int iPageSize) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",getEntryList \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\u65a4\u62f7\u659c\u951f\ufffd");
    OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
    return dao.getEntryList(wfid, iPageNo, iPageSize);
  }

  /**
   * Sets the entry to ACTIVATED when the engine permits it for this user; a refusal is silent.
   */
  public void startUpEntry(String userName, long entryid) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",startUpEntry \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd");
    OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
    if (this.canModifyEntryState(userName, entryid,
        Integer.parseInt(StateEnum.ACTIVATED.toString()))) {
      dao.setStatus(entryid, Integer.parseInt(StateEnum.ACTIVATED.toString()));
    }
  }

  /**
   * Unlike suspendDefine, it does not check for completed or killed state here, so whether such an
   * entry may be suspended is decided only by canModifyEntryState.
   */
  public void suspendEntry(String userName, long entryid) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",suspendEntry \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd");
    OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
    if (this.canModifyEntryState(userName, entryid,
        Integer.parseInt(StateEnum.SUSPENDED.toString()))) {
      dao.setStatus(entryid, Integer.parseInt(StateEnum.SUSPENDED.toString()));
    }
  }

  /**
   * Same steps as stopDefine for a single entry. Current steps are deleted only after the KILLED
   * status has been written.
   */
  public void stopEntry(String userName, long entryid) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",stopEntry \u505c\u6b62\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd");
    OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
    if (this.canModifyEntryState(userName, entryid, Integer.parseInt(StateEnum.KILLED.toString()))) {
      dao.setStatus(entryid, Integer.parseInt(StateEnum.KILLED.toString()));
      OsCurrentstepDao curDao =
          (OsCurrentstepDao) BaseObjectFactory.getBaseObject(OsCurrentstepDao.class);
      curDao.deleteCurrentStepByEntryID(entryid);
    }
  }

  /**
   * Paged current steps for definition wfId, delegated unchanged to the DAO.
   */
  public PageResult getCurrentStepList(long wfId, int iPageNo, int iPageSize) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",getEntryList \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u53eb\u618b\u62f7");
    OsCurrentstepDao dao = (OsCurrentstepDao) BaseObjectFactory.getBaseObject(OsCurrentstepDao.class);
    return dao.getCurrentStepList(wfId, iPageNo, iPageSize);
  }

  /**
   * Delegates to OsCurrentstepDao.traceEntry for entryID and returns its list unchanged.
   */
  public List traceEntry(long entryID) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",traceEntry \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\ufffd");
    OsCurrentstepDao dao = (OsCurrentstepDao) BaseObjectFactory.getBaseObject(OsCurrentstepDao.class);
    return dao.traceEntry(entryID);
  }

  /**
   * Builds a new HibernateOSWorkflow scoped to userName on every call and asks it whether entryid
   * may move to the integer status code. Every status-changing method in this class goes through
   * this check before writing.
   */
  private boolean canModifyEntryState(String userName, long entryid, int status)
      throws HibernateException {
    HibernateOSWorkflow osWorkflow = new HibernateOSWorkflow(userName);
    return osWorkflow.canModifyEntryState(entryid, status);
  }

  /**
   * The wfid argument is used as the primary key of an OsWfentry, so it must be an entry id, not a
   * definition id. The blank OsWfentry only tells getByPrimaryKey which type to load, and it is
   * replaced by the loaded row whose getMyState is returned.
   */
  public StateEnum getEntryState(long wfid) throws Exception {
    logger.info(WFControlBiz.class.getName()
        + ",getEntryState \u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u7ede\u7889\u62f7\u951f\u9636\u523a\ufffd");
    OsWfentryDao dao = (OsWfentryDao) BaseObjectFactory.getBaseObject(OsWfentryDao.class);
    OsWfentry entry = new OsWfentry();
    entry = (OsWfentry) dao.getByPrimaryKey(entry, new Long(wfid));
    return entry.getMyState();
  }

}

/*
 * Implements OSWorkflow's WorkflowStore on the mapped entities. Writes change the entity and its
 * entry's collections and then flush, so the SQL runs at once inside the caller's transaction;
 * markFinished only changes the object. The store keeps no state of its own and takes the session
 * from HibernateSessionManager on every call. The private entry helper turns a missing instance
 * into StoreException for each operation that needs one. Queries are not supported.
 */
package com.iss.inut.workflow.engine;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.entity.po.OsWfentry;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.module.propertyset.PropertySetManager;
import com.opensymphony.workflow.QueryNotSupportedException;
import com.opensymphony.workflow.StoreException;
import com.opensymphony.workflow.query.WorkflowExpressionQuery;
import com.opensymphony.workflow.query.WorkflowQuery;
import com.opensymphony.workflow.spi.Step;
import com.opensymphony.workflow.spi.WorkflowEntry;
import com.opensymphony.workflow.spi.WorkflowStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * 流程实例及其步骤的存储：OsWfentry、OsCurrentstep、OsHistorystep。
 * 使用调用者当前线程的 Hibernate Session，事务由调用者开始和提交。
 * 流程名即流程定义(OsWfdefine)的编号。
 */
public class HibernateWorkflowStore implements WorkflowStore {

    /**
     * props is ignored; nothing needs setting up.
     */
    public void init(Map props) throws StoreException {
    }

    /**
     * 业务数据存放在 OsPropertyset 中（PropertySetBiz），引擎只得到一个内存属性集。
     */
    public PropertySet getPropertySet(long entryId) throws StoreException {
        // Each call builds a separate in-memory set, so values written through one call are not
        // seen through another.
        return PropertySetManager.getInstance("memory", null);
    }

    public WorkflowEntry createEntry(String workflowName) throws StoreException {
        try {
            OsWfentry entry = new OsWfentry();
            // workflowName must be numeric; otherwise new Long throws NumberFormatException, which
            // the catch here does not cover.
            entry.setOsWfdefine((OsWfdefine) session().load(OsWfdefine.class, new Long(workflowName)));
            entry.setState(WorkflowEntry.CREATED);
            session().save(entry);
            // Flushing runs the insert now, so later reads in the same transaction see the new
            // entry.
            session().flush();
            return entry;
        } catch (HibernateException e) {
            throw new StoreException("cannot create entry of workflow " + workflowName, e);
        }
    }

    /**
     * 没有该实例时返回null。
     */
    public WorkflowEntry findEntry(long entryId) throws StoreException {
        try {
            return (OsWfentry) session().get(OsWfentry.class, new Long(entryId));
        } catch (HibernateException e) {
            throw new StoreException("cannot find entry " + entryId, e);
        }
    }

    public void setEntryState(long entryId, int state) throws StoreException {
        try {
            // The entry is attached to the session, so changing it is enough for the flush to
            // write it.
            entry(entryId).setState(state);
            session().flush();
        } catch (HibernateException e) {
            throw new StoreException("cannot set state of entry " + entryId, e);
        }
    }

    /**
     * 新步骤的动作(actionCode)是完成前一步骤的动作，即进入该步骤的动作；初始动作进入的步骤为0。
     */
    public Step createCurrentStep(long entryId, int stepId, String owner, Date startDate,
            Date dueDate, String status, long[] previousIds) throws StoreException {
        try {
            OsWfentry entry = entry(entryId);
            int actionCode = 0;
            // Only the first previous id is used. For example, if history step previousIds[0]
            // finished with action 5, the new step's action code is 5. With no previous ids, or no
            // such history row, it stays 0.
            if (previousIds != null && previousIds.length > 0) {
                OsHistorystep previous = (OsHistorystep) session().get(OsHistorystep.class,
                        new Long(previousIds[0]));
                if (previous != null) {
                    actionCode = previous.getActionCode();
                }
            }
            OsCurrentstep step = new OsCurrentstep(entry, actionCode, stepId, null, null,
                    startDate, dueDate, owner, status);
            // Adding the step to the entry's collection keeps findCurrentSteps in this session in
            // line with the database.
            entry.addCurrentsteps(step);
            session().save(step);
            session().flush();
            return step;
        } catch (HibernateException e) {
            throw new StoreException("cannot create step of entry " + entryId, e);
        }
    }

    public List findCurrentSteps(long entryId) throws StoreException {
        // Returns a copy, so removals by moveToHistory do not disturb a caller iterating the list.
        return new ArrayList(entry(entryId).getOsCurrentsteps());
    }

    public List findHistorySteps(long entryId) throws StoreException {
        return new ArrayList(entry(entryId).getOsHistorysteps());
    }

    public Step markFinished(Step step, int actionId, Date finishDate, String status,
            String caller) throws StoreException {
        // The step must be an OsCurrentstep from this store. The changes stay on the attached
        // object until the session next flushes.
        OsCurrentstep current = (OsCurrentstep) step;
        current.setActionCode(actionId);
        current.setFinishDate(finishDate);
        current.setStatus(status);
        current.setCaller(caller);
        return current;
    }

    /**
     * 历史步骤沿用当前步骤的编号。
     */
    public void moveToHistory(Step step) throws StoreException {
        try {
            OsCurrentstep current = (OsCurrentstep) step;
            OsWfentry entry = current.getOsWfentry();
            OsHistorystep history = new OsHistorystep(current);
            // The entry's collections are updated along with the rows, so both find methods
            // reflect the move within this session.
            entry.removeCurrentsteps(current);
            entry.addHistorysteps(history);
            session().delete(current);
            session().save(history);
            session().flush();
        } catch (HibernateException e) {
            throw new StoreException("cannot move step " + step.getId() + " to history", e);
        }
    }

    public List query(WorkflowQuery query) throws StoreException {
        // Both query overloads throw; no query form is supported.
        throw new QueryNotSupportedException();
    }

    public List query(WorkflowExpressionQuery query) throws StoreException {
        throw new QueryNotSupportedException();
    }

    private OsWfentry entry(long entryId) throws StoreException {
        OsWfentry entry = (OsWfentry) findEntry(entryId);
        if (entry == null) {
            throw new StoreException("no entry " + entryId);
        }
        return entry;
    }

    private Session session() throws HibernateException {
        return HibernateSessionManager.currentSession();
    }
}

/*
 * Extends the OSWorkflow engine with a query for the actions currently open on one step of one
 * instance. It reads the entry, current steps and property set from the configured store, builds
 * the transient variables the engine's conditions expect, and asks the inherited logic which
 * actions pass.
 */
package com.iss.inut.workflow.engine;

import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.AbstractWorkflow;
import com.opensymphony.workflow.WorkflowException;
import com.opensymphony.workflow.basic.BasicWorkflowContext;
import com.opensymphony.workflow.loader.WorkflowDescriptor;
import com.opensymphony.workflow.spi.Step;
import com.opensymphony.workflow.spi.WorkflowEntry;
import com.opensymphony.workflow.spi.WorkflowStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 工作流引擎：每次调用以 caller 的身份新建。
 * 定义和实例由 osworkflow.xml 指定的 HibernateOSWorkflowFactory 和 HibernateWorkflowStore 读写，
 * 在调用者的 Hibernate Session 和事务中运行（HibernateSessionManager.currentSession()）。
 */
public class HibernateOSWorkflow extends AbstractWorkflow {

    public HibernateOSWorkflow(String caller) {
        // Sets the inherited context, so the caller's name is what conditions see as the current
        // user.
        context = new BasicWorkflowContext(caller);
    }

    /**
     * 实例某一步骤(stepCode)上当前可执行的动作；实例不在活动状态时为空。
     */
    public int[] getAvailableActionsForStep(long entryId, int stepCode, Map inputs)
            throws WorkflowException {
        WorkflowStore store = getPersistence();
        WorkflowEntry entry = store.findEntry(entryId);
        // A missing instance, or one that is not ACTIVATED (such as created, suspended or
        // completed), returns an empty array rather than throwing.
        if (entry == null || entry.getState() != WorkflowEntry.ACTIVATED) {
            return new int[0];
        }
        WorkflowDescriptor wf = getConfiguration().getWorkflow(entry.getWorkflowName());
        PropertySet ps = store.getPropertySet(entryId);
        // Copies the inputs so the caller's map is not changed when populateTransientMap adds the
        // engine's variables; null inputs give an empty map.
        Map transientVars = (inputs == null) ? new HashMap() : new HashMap(inputs);
        List currentSteps = store.findCurrentSteps(entryId);
        // Adds the engine's standard variables and the definition's registers, with action id 0.
        populateTransientMap(entry, transientVars, wf.getRegisters(), new Integer(0), currentSteps);

        List actions = new ArrayList();
        for (Iterator iter = currentSteps.iterator(); iter.hasNext();) {
            Step step = (Step) iter.next();
            if (step.getStepId() == stepCode) {
                // Calls the inherited four-argument overload, which checks each action's
                // conditions against transientVars and ps. If several current steps share
                // stepCode, each adds its actions, so an id may repeat.
                actions.addAll(getAvailableActionsForStep(wf, step, transientVars, ps));
            }
        }
        // Unboxes the Integer ids into the int array the caller receives.
        int[] result = new int[actions.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) actions.get(i)).intValue();
        }
        return result;
    }
}

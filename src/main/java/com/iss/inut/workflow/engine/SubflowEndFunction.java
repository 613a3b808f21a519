/*
 * Runs when a child workflow ends and finishes the link that SubflowBeginFunction recorded. It
 * finds the OsSubflow row by the child's entry id. For the waiting type 1, it runs the stored
 * parent action on the parent entry, passing the child's String and byte[] variables. In every
 * case where a row exists, the status is set to 1 and saved; with no row, nothing happens.
 */
package com.iss.inut.workflow.engine;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.entity.po.OsSubflow;
import com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz;
import com.iss.inut.workflow.webmanage.bizlogic.OsSubflowBiz;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.FunctionProvider;
import com.opensymphony.workflow.WorkflowContext;
import com.opensymphony.workflow.WorkflowException;
import com.opensymphony.workflow.spi.WorkflowEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SubflowEndFunction implements FunctionProvider{

    public void execute(Map transientVars, Map args, PropertySet ps) throws WorkflowException {

        WorkflowEntry entry = (WorkflowEntry)transientVars.get("entry");
        WorkflowContext context = (WorkflowContext)transientVars.get("context");
        String caller = context.getCaller();
        
        try {
            OsSubflowBiz subflowBiz = (OsSubflowBiz)BaseObjectFactory.getBaseObject(OsSubflowBiz.class);
            // The child's own entry id is the lookup key; the result is null when this entry was
            // not started as a subflow, and the method then does nothing.
            OsSubflow subflow = subflowBiz.findSubflowBySubId(entry.getId());
            if (subflow != null) {
                // 等待类型的子流程结束后执行父流程动作
                if (subflow.getType() == 1) {
                    CurrentStepBiz currentBiz = (CurrentStepBiz)BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
                    // The parent action receives the child's variables, filtered by copyMap,
                    // rather than anything from the parent's own context.
                    Map actionMap = copyMap(transientVars);
                    currentBiz.doAction(caller, subflow.getMain().longValue(), subflow.getAction(), actionMap);
                    
                }
                // 修改子流程状态
                subflow.setStatus(1);
                // The update runs after doAction, so a failing parent action leaves the row
                // unchanged.
                subflowBiz.update(subflow);
            }
        } catch (Exception e) {
            throw new WorkflowException(e);
        }
        
    }
    
    // 复制Map，只保留字符串和字节数组值
    private Map copyMap(Map parameters)
    {
        // The filter is the same as in SubflowBeginFunction: "entry" and "context" are dropped
        // here because their values are not Strings or byte arrays.
        Iterator itor = parameters.entrySet().iterator();
        Map map = new HashMap();
        while (itor.hasNext())
        {
            Map.Entry mapentry = (Map.Entry)itor.next();
            Object key = mapentry.getKey();
            Object value = mapentry.getValue();
            if (value != null)
            {
                if (value instanceof String)
                {
                    map.put(key,value);
                }
                else if (value instanceof byte[])
                {
                    map.put(key,value);
                }
            }
        }
        return map;
    }
}

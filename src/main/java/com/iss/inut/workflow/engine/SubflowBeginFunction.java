/*
 * Runs inside a parent workflow action to start a child workflow and then record the link between
 * parent and child. The child is initialized with the String and byte[] entries of the parent's
 * transient variables. Unless the type arg is "1", the parent's next action runs at once. The
 * OsSubflow row saved last is what SubflowEndFunction looks up by child id; for type 1 it runs the
 * stored parent action when the child ends.
 */
package com.iss.inut.workflow.engine;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.entity.po.OsSubflow;
import com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz;
import com.iss.inut.workflow.webmanage.bizlogic.OsSubflowBiz;
import com.iss.inut.workflow.webmanage.bizlogic.WFControlBiz;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.FunctionProvider;
import com.opensymphony.workflow.WorkflowContext;
import com.opensymphony.workflow.WorkflowException;
import com.opensymphony.workflow.spi.WorkflowEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SubflowBeginFunction implements FunctionProvider{

    /**
     * The args "subflow", "type" and "action" arrive as text. If one is missing, the parse or
     * equals call inside the try fails, and the error is rethrown as a WorkflowException.
     */
    public void execute(Map transientVars, Map args, PropertySet ps) throws WorkflowException {

        WorkflowEntry entry = (WorkflowEntry)transientVars.get("entry");
        WorkflowContext context = (WorkflowContext)transientVars.get("context");
        String caller = context.getCaller();
        // 子流程
        String subflow = (String)args.get("subflow");
        // 子流程类型
        String type = (String)args.get("type");
        // 动作ID
        String action = (String)args.get("action");
        try {
            WFControlBiz biz = (WFControlBiz)BaseObjectFactory.getBaseObject(WFControlBiz.class);
            // 用主流程的上下文初始化子流程变量
            Map initMap = copyMap(transientVars);
            // The second map is copied before initialize receives initMap, so anything initialize
            // puts into or removes from initMap never reaches the parent action's inputs.
            Map actionMap = copyMap(initMap);

            // 初始化子流程
            long subflowId = biz.initialize(caller, Long.parseLong(subflow), 0, initMap);
            
            // For example, type "2" runs parent action now, while type "1" leaves it for
            // SubflowEndFunction when the child finishes.
            if (!type.equals("1")) {
                // 类型1为等待子流程类型，不用执行父流程动作；其他类型执行主流程内的后续action
                CurrentStepBiz currentBiz = (CurrentStepBiz)BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
                currentBiz.doAction(caller,entry.getId(), (Integer.parseInt(action)), actionMap);
            }

            // 保存连接父流程和子流程的记录
            OsSubflow sub = new OsSubflow();
            sub.setMain(new Long(entry.getId()));
            sub.setAction(Integer.parseInt(action));
            sub.setSub(new Long(subflowId));
            sub.setType(Integer.parseInt(type));
            // The status is set to 1 here, and SubflowEndFunction writes the same value when the
            // child ends.
            sub.setStatus(1);
            OsSubflowBiz subflowBiz = (OsSubflowBiz)BaseObjectFactory.getBaseObject(OsSubflowBiz.class);
            subflowBiz.add(sub);
        } catch (Exception e) {
            throw new WorkflowException(e);
        }
        
    }
    
    // 复制Map，只保留字符串和字节数组值
    private Map copyMap(Map parameters)
    {
        // For example, {"entry": WorkflowEntry, "name": "a", "n": Integer 5} becomes {"name":
        // "a"}. Null and non-String values are dropped, and byte arrays are shared by reference,
        // not copied.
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

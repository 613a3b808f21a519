/*
 * Adapts each workflow web-service operation into a call on an IWorkflowManager delegate that is
 * rebuilt for every request. Each operation first calls initLocalManager, which loads the class
 * named by WFConfig.instance().getLocalManagerClazz() and builds it through its String constructor
 * with the caller's user id; getEntryState passes null instead. Most list operations copy the
 * delegate's List into a typed array and return null when the list is null or empty, while Map and
 * void results pass straight through. The fields m_mgr and m_LocalManagerClazz are shared by all
 * calls on one instance, and every call overwrites them, so m_mgr always belongs to the most
 * recent initLocalManager.
 */
package com.iss.inut.workflow.ws;

import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.entity.po.OsStepforms;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.entity.po.OsWfdefine;

import java.util.List;
import java.util.Map;

public class WSManager implements IWSManager {
    /**
     * Delegate that does the real work; null until initLocalManager first succeeds, and replaced
     * on every later call.
     */
    private IWorkflowManager m_mgr = null;  


    /**
     * Resolved again from configuration on each call, so a changed configured class name takes
     * effect on the next operation.
     */
    private Class m_LocalManagerClazz;
    
    /**
     * Must run before any use of m_mgr. The configured class needs a public constructor taking one
     * String, which receives userId. Any reflection failure (class not found, no such constructor,
     * constructor throwing, result not an IWorkflowManager) is printed and rethrown unchanged.
     */
    protected void initLocalManager(String userId)throws Exception,WebException{
       
        try {
            m_LocalManagerClazz = Class.forName(WFConfig.instance().getLocalManagerClazz());
            // Old-style reflective call with explicit Class[] and Object[] arrays, so the one
            // argument may be null.
            m_mgr = (IWorkflowManager) m_LocalManagerClazz.getConstructor(new Class[]{String.class}).newInstance(new Object[]{userId}); 
           
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }    
    
    // 定义管理工作
    public  OsWfdefine[] getList(String userId,
            int start, int pageSize) throws Exception, WebException {
        // Stays null when there are no rows, so callers must handle a null array as well as data.
        OsWfdefine[] osWfdefines = null;
        
        try {
            initLocalManager(userId); 
            
            List list = m_mgr.getList(start, pageSize);           
            // Example: a page of 3 definitions gives an array of length 3; a null or empty list
            // skips the copy and returns null.
            if(list!=null && list.size()>0){
                osWfdefines = new OsWfdefine[list.size()];
                // toArray fills the presized array in list order; an element that is not an
                // OsWfdefine makes it throw ArrayStoreException.
                osWfdefines = (OsWfdefine[])list.toArray(osWfdefines);
            }
           
            return osWfdefines;
        } catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }        
    }
    
    public OsWfdefine[] getListById(String userId, String officeId, String clientId,
            int start, int pageSize) throws Exception, WebException {
        initLocalManager(userId);
        // Filters by office and client ids, then pages with start and pageSize like getList.
        List list = m_mgr.getListById(officeId, clientId, start, pageSize);
        // Unlike getList, an empty result gives a zero-length array, not null.
        return (OsWfdefine[])list.toArray(new OsWfdefine[list.size()]);
    }

    // 定义工作流
    public long initialize(String userId, long wfId, int startStep,
            Map properties) throws Exception, WebException {
        
        initLocalManager(userId);   
        
        // Returns the instance id the delegate assigns to the new workflow.
        return m_mgr.initialize(wfId, startStep, properties);	
    }

    // 执行工作
    public void doAction(String userId, long wfInstanceId, int actionId,
            Map parameters) throws Exception, WebException {
        
        initLocalManager(userId);   
        
        m_mgr.doAction(wfInstanceId, actionId, parameters);
    }

    public StateEnum getEntryState(long wfInstanceId) throws Exception, WebException {
        // No user id is part of this call, so the delegate is built with null.
        initLocalManager(null);
        return m_mgr.getEntryState(wfInstanceId);
    }

    public void stopEntry(String userId, long wfInstanceId) throws Exception, WebException {
        initLocalManager(userId);
        // userId is used twice: to build the delegate and as an argument to stopEntry.
        m_mgr.stopEntry(userId, wfInstanceId);
    }

    public OsAction[] getAvailableActions(String userId, long wfInstanceId, Map parameters) throws Exception, WebException {
        initLocalManager(userId);
        List list = m_mgr.getAvailableActions(wfInstanceId, parameters);
        // An empty action list gives a zero-length array.
        return (OsAction[])list.toArray(new OsAction[list.size()]);
    }

    /**
     * This overload pages through the user's current steps via getAvailableSteps, not actions; it
     * differs from the other getAvailableActions only by its parameters.
     */
    public OsCurrentstep[] getAvailableActions(String userId, int start, int pageSize) throws Exception, WebException {
       
        OsCurrentstep[] osCurrentstep = null;
        
        try {
            initLocalManager(userId); 
            
            List list = m_mgr.getAvailableSteps(start, pageSize);           
            // Same null-or-empty rule as getList: no rows returns null.
            if(list!=null && list.size()>0){
                osCurrentstep = new OsCurrentstep[list.size()];
                osCurrentstep = (OsCurrentstep[])list.toArray(osCurrentstep);
            }
           
            return osCurrentstep;
        } catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }   
    }

    
    // 监控工作
    public OsHistorystep[] getHistoryList(String userId, int start,
            int pageSize) throws Exception, WebException {
        
        OsHistorystep[] osHistorysteps = null;
        
        try {
            initLocalManager(userId); 
            
            // Pages through history steps for the user the delegate was built with; there is no
            // filter on workflow here.
            List list = m_mgr.getHistoryList(start, pageSize);           
            if(list!=null && list.size()>0){
                osHistorysteps = new OsHistorystep[list.size()];
                osHistorysteps = (OsHistorystep[])list.toArray(osHistorysteps);
            }
           
            return osHistorysteps;
        } catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }          
         
    }

    // 监控工作
    public OsHistorystep[] getFinishedList(String userId, int start,
            int pageSize) throws Exception, WebException {
       
        OsHistorystep[] osHistorysteps = null;
        
        try {
            initLocalManager(userId); 
            
            // Same paging and null-on-empty rule as getHistoryList, but taken from the delegate's
            // finished list.
            List list = m_mgr.getFinishedList(start, pageSize);           
            if(list!=null && list.size()>0){
                osHistorysteps = new OsHistorystep[list.size()];
                osHistorysteps = (OsHistorystep[])list.toArray(osHistorysteps);
            }
           
            return osHistorysteps;
        } catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }          
    }

    // 监控工作
    public OsHistorystep[] getTrackList(String userId, long wfId, int start,
            int pageSize) throws Exception, WebException {
       
        OsHistorystep[] osHistorysteps = null;        
        try {
            initLocalManager(userId); 
            
            // History restricted to workflow wfId, paged with start and pageSize.
            List list = m_mgr.getTrackList(wfId, start, pageSize);           
            if(list!=null && list.size()>0){
                osHistorysteps = new OsHistorystep[list.size()];
                osHistorysteps = (OsHistorystep[])list.toArray(osHistorysteps);
            }
           
            return osHistorysteps;
        } catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }              
    }

    public void setStatus(String userId, long wfId, int status)
            throws Exception, WebException {
        try {
            initLocalManager(userId); 
            
            // Status is passed through unchecked; its range is decided by the delegate.
            m_mgr.setStatus(wfId, status);           
            
        } catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }          
    }

    public OsSteps[] getAllSteps(String userId, long wfId) throws Exception,
            WebException {
 
        OsSteps[] osSteps = null;
        try {
            initLocalManager(userId); 
            
            // All steps of workflow wfId at once, with no paging; none returns null.
            List list = m_mgr.getAllSteps(wfId);           
            if(list!=null && list.size()>0){
                osSteps = new OsSteps[list.size()];
                osSteps = (OsSteps[])list.toArray(osSteps);
            }
           
            return osSteps;
        } catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }          
    }

     public OsFormelements[] getFormElements(String userId, long wfId,
            int stepId) throws Exception, WebException {
       
        OsFormelements[] osFormelements = null;
        try {
            initLocalManager(userId); 
            
            // The delegate returns OsStepforms links between the step and its form elements, not
            // the elements themselves.
            List list = m_mgr.getFormElements(wfId, stepId);           
            if(list!=null && list.size()>0){
                osFormelements = new OsFormelements[list.size()];
                for(int i=0;i<list.size();i++){
                    // Each link is unwrapped, so element i matches link i; a list item of another
                    // type throws ClassCastException.
                    osFormelements[i] = ((OsStepforms)list.get(i)).getOsFormelements();
                }
            }
           
            return osFormelements;
        } catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }         
    }

    
     public Map getHistoryPropertyset(String userId, long workFlowId, int actionId)
                throws Exception, WebException {
         Map map=null;
         try {
             initLocalManager(userId); 
             // The delegate's map is returned as-is, null included.
             map= m_mgr.getHistoryPropertyset(workFlowId, actionId);           
         }catch (WebException e) {
            e.printStackTrace();
            throw e;           
        }       
        return map;
    }

    public Map getHistoryPropertyset(String userId, String taskId)
                throws Exception, WebException {
        Map map=null;
        try {
            initLocalManager(userId); 
            // Same property lookup, keyed by a task id string instead of workflow and action ids.
            map= m_mgr.getHistoryPropertyset(taskId);           
        }catch (WebException e) {
           e.printStackTrace();
           throw e;           
       } 
        return map;
    }
    
    public Map getCurrentPropertyset(String userId, long wfId)
            throws Exception, WebException {
        Map map=null;
        try {
            initLocalManager(userId); 
            // Properties of the workflow's current state, passed through as-is.
            map= m_mgr.getCurrentPropertyset(wfId);           
        }catch (WebException e) {
           e.printStackTrace();
           throw e;           
       } 
       return map;    
    }
    
    public static void main(String[] args) throws Exception, WebException {
    }

}

/*
 * Client-side proxy that turns each workflow operation into a named web-service call through an
 * IWSCaller, which is a new WSCaller by default. setWsdlUrl must be called before any operation so
 * that the caller knows the endpoint. Each method packs its arguments into an Object[] in the
 * server's order, wrapping primitives as Integer or Long and putting the user id first except in
 * getEntryState. List operations convert the returned Object[] with arrayToList, and initialize
 * and doAction first copy the given url into the parameter map under "osUrl". Where a Class[] is
 * passed, it names the result or element type the caller should map the response to.
 */
package com.iss.inut.workflow.ws;

import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.entity.po.OsWfdefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 工作流的远程方法调用
 */
class WSProxy implements IWSProxy {

    /**
     * Last URL given to setWsdlUrl; the caller keeps its own copy.
     */
    private String m_wsdlUrl;
    /**
     * Replacing this through setCaller after setWsdlUrl leaves the new caller without the URL,
     * since setWsdlUrl forwards it only to the caller present at that time.
     */
    private IWSCaller caller = new WSCaller();
    

    public WSProxy(){
       
    }
    
    public void setCaller(WSCaller caller)
    {
    	this.caller=caller;
    }

    public void getServerObjFunc() {        
    }
    
    /**
     * 设置服务的WSDL URL
     * @param wsdlUrl
     *  
     */
    public void setWsdlUrl(String wsdlUrl) {
        m_wsdlUrl = wsdlUrl;
        // Forwards the URL so later invoke calls reach this endpoint.
        caller.setWsdlUrl(wsdlUrl);
    }

      // 定义管理工作
    public List getList(String userId, int start,int pageSize) throws Exception, WebException{
         
        // The response is cast to Object[]; the OsWfdefine Class[] tells the caller how to map
        // each element.
        try {
            
            // 服务调用结果的处理           
            Object[] objs =
                (Object[]) caller.invoke(
                    "getList",
                    new Object[] { userId, new Integer(start), new Integer(pageSize)},
                    new Class[] {OsWfdefine.class});                
                                
            return arrayToList(objs);
        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }        
    }
        
      // 将数组类型转化为List
    private List arrayToList(Object[] objs){
        // Example: an array of 2 definitions becomes a list of 2 in the same order; null or empty
        // becomes an empty list, so list methods here return an empty list rather than null.
        List list = new ArrayList();
        
        if(objs!=null && objs.length>0){
            for(int i=0;i<objs.length;i++){
                list.add(objs[i]);
            }
        }
        return list;
    }

    public List getListById(String userId, String officeId, String clientId, int start, int pageSize)
            throws Exception, WebException {
        // Arguments follow the server's order: user, office, client, start, pageSize.
        Object[] objs =
            (Object[]) caller.invoke(
                "getListById",
                new Object[] { userId, officeId, clientId, new Integer(start), new Integer(pageSize)},
                new Class[] {OsWfdefine.class});
        return arrayToList(objs);
    }

    public long initialize(String userId, long wfId, int startStep,
            String url, Map properties) throws Exception, WebException {

        try {          
            // 服务调用结果的处理
        	if(properties!=null && url!=null){
        		// Changes the caller's map in place; when properties or url is null nothing is
        		// added, so the url is not sent.
        		properties.put("osUrl", url);
                }
        
            // No Class[] is given; the result is cast to Long and unboxed to the new instance id.
            // wfId and startStep are wrapped as Long and Integer to match the server's long and
            // int parameters.
            Long lwfInstanceId =
                (Long) caller.invoke(
                    "initialize",
                    new Object[] {
                            userId, new Long(wfId),new Integer(startStep), properties });        
            return lwfInstanceId.longValue();
        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }              
    }


    public void doAction(String userId, long wfId, int actionId,
            String url,Map parameters) throws Exception, WebException {

        try {
            
            if(parameters!=null && url!=null){
                // Same in-place "osUrl" rule as initialize: only when both the map and url are
                // present.
                parameters.put("osUrl", url);
                }
            // The response is ignored; errors arrive only as exceptions from invoke.
            caller.invoke(
                "doAction",
                new Object[] {
                        userId, new Long(wfId),new Integer(actionId), parameters });                        

        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }        
    }
       
    /**
     * The inputs map goes to the server unchanged, and OsAction.class maps the returned elements.
     */
    public List getAvailableActions(String userId, long workFlowId, Map inputs)
    	throws Exception, WebException {
        try {
            // 服务调用结果的处理           
            Object[] objs =
                (Object[]) caller.invoke(
                    "getAvailableActions",
                    new Object[] {
                            userId, new Long(workFlowId),  inputs },
                    new Class[] {OsAction.class});
              
            return arrayToList(objs);
        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }        
    }
    
    public List getAvailableSteps(String userId, long workFlowId, Map inputs)
    	throws Exception, WebException {
        try {
            // 服务调用结果的处理           
            Object[] objs =
                (Object[]) caller.invoke(
                    "getAvailableSteps",
                    new Object[] {
                            userId, new Long(workFlowId),  inputs });    
              
            return arrayToList(objs);
        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }        
    }

        
    // 监控工作
    public List getHistoryList(String userId,int start, int pageSize)
            throws Exception, WebException {
    	
    	try {
            
            // 服务调用结果的处理           
            Object[] objs =
                (Object[]) caller.invoke(
                    "getHistoryList",
                    new Object[] { userId, new Integer(start), new Integer(pageSize)},
                    new Class[] {OsHistorystep.class});
                                                
            return arrayToList(objs);
        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }     
    }

    // 监控工作
    public List getFinishedList(String userId, int start,int pageSize)
    	throws Exception, WebException {
    	
    	try {
            
            // 服务调用结果的处理           
            Object[] objs =
                (Object[]) caller.invoke(
                    "getFinishedList",
                    new Object[] { userId, new Integer(start), new Integer(pageSize)});
                                                
            return arrayToList(objs);
        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }         
    }

    // 监控工作
    public List getTrackList(String userId, long wfId, int start,int pageSize)
    	throws Exception, WebException {
    	
    	try {
            
            // 服务调用结果的处理           
            Object[] objs =
                (Object[]) caller.invoke(
                    "getTrackList",
                    new Object[] { userId, new Long(wfId), new Integer(start), new Integer(pageSize)});
                                                
            return arrayToList(objs);
        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }     
    }

    public void setStatus(String userId, long wfId, int status)
    	throws Exception, WebException {
    	
    	try {
         // The status value is sent unchecked and the response is ignored.
         caller.invoke(
                    "setStatus",
                    new Object[] {
                            userId, new Long(wfId), new Integer(status) });                                                
        } catch (WebException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public List getAllSteps(String userId, long wfId) throws Exception,
            WebException {
    	   try {
               // 服务调用结果的处理           
               Object[] objs =
                   (Object[]) caller.invoke(
                       "getAllSteps",
                       new Object[] {
                               userId, new Long(wfId) });    
                 
               return arrayToList(objs);
           } catch (WebException e) {
               e.printStackTrace();
               throw e;
           }          
    }

    public List getFormElements(String userId, long wfId, int stepId)
    	throws Exception, WebException {
    	   try {
               // 服务调用结果的处理
               Object[] objs =
                   (Object[]) caller.invoke(
                       "getFormElements",
                       new Object[] {
                               userId, new Long(wfId), new Integer(stepId) },
                       new Class[] {OsFormelements.class});                
                                   
               return arrayToList(objs);
           } catch (WebException e) {
               e.printStackTrace();
               throw e;
           } 
    }

    public Map getHistoryPropertyset(String userId, long wfId, int actionId)
        {
    	   
           // Both overloads use the operation name "getHistoryPropertyset" and differ only in
           // argument count and types. The result is cast to Map with no conversion.
           return (Map)caller.invoke(
                       "getHistoryPropertyset",
                       new Object[] {
                               userId, new Long(wfId), new Integer(actionId)});
    }

    public Map getHistoryPropertyset(String userId, String taskId){ 
        // Two-argument form: user id and a task id string.
        return (Map)caller.invoke(
          "getHistoryPropertyset",
          new Object[] {
                  userId,taskId});
        
    }    
    
    public Map getCurrentPropertyset(String userId, long wfId){
    	
        // Current properties of workflow wfId, cast straight to Map.
        return (Map)caller.invoke(
                "getCurrentPropertyset",
                new Object[] { userId, new Long(wfId)});
    }
    
    /**
     * Manual check: fetches form elements for workflow 1, step 1 as user "1" and prints the count.
     */
    public static void main(String[] args) {
        WSProxy proxy = new WSProxy();
        proxy.setWsdlUrl("http://localhost:9090/axis/services/WSManager?wsdl");
        
        try {
			List lst = proxy.getFormElements("1",1, 1);
			
			System.out.println(lst.size());
		} catch (WebException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * The only call with no user id; the entry id goes as a Long, and StateEnum.class maps the
	 * reply.
	 */
	public StateEnum getEntryState(long entryId) throws Exception,
			WebException {
		
		return 
		  (StateEnum)caller.invoke(
                  "getEntryState",
                  new Object[] { new Long(entryId)},
                  new Class[] {StateEnum.class});
	}

	public void stopEntry(String userName, long entryId) throws Exception,
			WebException {
	  
		// User name comes first, then the entry id; the response is ignored.
		caller.invoke(
          "stopEntry",
          new Object[] { userName,new Long(entryId)});
		
	}
}

/*
 * Client-side gateway for the workflow designer. Each remote operation sends its single argument
 * to the workflow servlet URL through ClientTool.clientServer. The query string names the action
 * and the argument's class, and the reply is cast to the expected type. One shared instance comes
 * from getInstance, and several calls add office and client identifiers to the caller's map before
 * sending. getPrimaryId works locally: it scans the nodes and connecting lines on a desktop pane
 * and returns the next numeric id after the highest one, using the nested StringComparator to
 * order ids by number, largest first.
 */
package com.iss.inut.workflow.designer.client;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;
import com.iss.inut.workflow.designer.model.EndModel;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.model.JoinModel;
import com.iss.inut.workflow.designer.model.LineModel;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.model.RouteModel;
import com.iss.inut.workflow.designer.model.SplitModel;
import com.iss.inut.workflow.designer.model.SubflowModel;
import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.WFException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class WFClientProxy implements IWFClient {
    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    private static WFClientProxy controller;

	private WFClientProxy() {
        super();
    }

    public static WFClientProxy getInstance() {
        if (WFClientProxy.controller == null) {
            WFClientProxy.controller = new WFClientProxy();
        }
        return (WFClientProxy.controller);
    }

    /**
     * Returns the model the server replies with, not the argument; a reply of any other type fails
     * the cast with ClassCastException.
     */
    public InitModel create(InitModel initmodel) throws WFException {
    	return (InitModel) ClientTool.clientServer(
    			Constants.BizInfo.WORKFLOW_SERVLET_URL, initmodel,
                "action=create&class=" + InitModel.class.getName ());
    }

    /**
     * The office and client id entries are written into the map passed in, so the caller's own map
     * is changed before it is sent.
     */
    public String save(HashMap hashmap) throws WFException {
    	// 添加工作流程ID（OFFICEID和CLIENTID）的标识
    	hashmap.put(Constants.BizInfo.PARAM_OFFICEID, Constants.BizInfo.OFFICEID);
    	hashmap.put(Constants.BizInfo.PARAM_CLIENTID, Constants.BizInfo.CLIENTID);
        return (String) ClientTool.clientServer(
        		Constants.BizInfo.WORKFLOW_SERVLET_URL, hashmap,
                "action=save&class=" + HashMap.class.getName());
    }

    /**
     * The id is sent as the payload and the reply is cast to IFlowModel.
     */
    public IFlowModel load(String id) throws WFException {
    		return (IFlowModel) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, id,
			"action=load&class=" + String.class.getName());
    } 

    /**
     * Answers locally with a new empty list; the map is not read and nothing is sent to the
     * server.
     */
    public ArrayList list(HashMap hashmap) throws WFException{
        return new ArrayList();
    }

	public void delete(String wfdefineid) throws WFException {
	}

	/**
	 * Unlike getAllRoles and getAllUsers, this map is sent as given, with no office or client ids
	 * added.
	 */
	public PageResult getAllDepts(HashMap param) throws WFException{
		return (PageResult) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getAllDepts&class=" + HashMap.class.getName());
	}

	/**
	 * Stamps the caller's map with office and client ids in the same way as save.
	 */
	public PageResult getAllRoles(HashMap param) throws WFException{
		// 添加工作流程ID（OFFICEID和CLIENTID）的标识
		param.put(Constants.BizInfo.PARAM_OFFICEID, Constants.BizInfo.OFFICEID);
		param.put(Constants.BizInfo.PARAM_CLIENTID, Constants.BizInfo.CLIENTID);
		return (PageResult) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getAllRoles&class=" + HashMap.class.getName());
	}

	public PageResult getAllUsers(HashMap param) throws WFException{
		// 添加工作流程ID（OFFICEID和CLIENTID）的标识
		param.put(Constants.BizInfo.PARAM_OFFICEID, Constants.BizInfo.OFFICEID);
		param.put(Constants.BizInfo.PARAM_CLIENTID, Constants.BizInfo.CLIENTID);
		return (PageResult) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getAllUsers&class=" + HashMap.class.getName());
	}

	/**
	 * The map is forwarded unchanged and the reply is cast to PageResult.
	 */
	public PageResult getAllWfDefine(HashMap param) throws WFException{
		return (PageResult) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getAllWfDefine&class=" + HashMap.class.getName());
	}

	/**
	 * The reply is cast to a String array whose layout is decided by the server.
	 */
	public String[] getWfDefineById(String wfDefineId) throws WFException{
		return (String[]) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, wfDefineId,
			"action=getWfDefineById&class=" + String.class.getName());
	}

	public PageResult getAllForms(HashMap param) throws WFException{
		return (PageResult) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getAllForms&class=" + HashMap.class.getName());
	}

	public ArrayList getFormElements(String fId) throws WFException{
		return (ArrayList) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, fId,
			"action=getFormElements&class=" + String.class.getName());
	}

	/**
	 * An ArrayList payload, so the query names ArrayList as its class; the users, roles and forms
	 * lookups below follow the same pattern.
	 */
	public ArrayList getDeptsByIds(ArrayList param) throws WFException{
		return (ArrayList) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getDeptsByIds&class=" + ArrayList.class.getName());
	}

	public ArrayList getUsersByIds(ArrayList param) throws WFException{
		return (ArrayList) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getUsersByIds&class=" + ArrayList.class.getName());
	}

	public ArrayList getRolesByIds(ArrayList param) throws WFException{
		return (ArrayList) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getRolesByIds&class=" + ArrayList.class.getName());
	}

	public ArrayList getFormsByIds(ArrayList param) throws WFException{
		return (ArrayList) ClientTool.clientServer(
			Constants.BizInfo.WORKFLOW_SERVLET_URL, param,
			"action=getFormsByIds&class=" + ArrayList.class.getName());
	}
	
	/**
	 * Returns "1" for a null pane, a null flow model or a pane with no ids. Otherwise it returns
	 * one more than the highest id among all nodes and their lines, so a new element gets a number
	 * not yet in use.
	 */
	public String getPrimaryId(JTPDesktopPane desktopPane) {
		// 经过计算，现在模型的最大值
		if(desktopPane == null) return "1";
		desktopPane.format();
		IFlowModel tempFlowModel = desktopPane.getFlowModel();
		// The comparator orders by numeric value, largest first, so first() yields the highest id;
		// plain string order would rank "7" above "12".
		TreeSet ts = new TreeSet(new StringComparator());
		
		if(tempFlowModel == null) return "1";
		// 开始单元
		if(tempFlowModel.getStartModel() != null) {
			ts.add(tempFlowModel.getStartModel().getId());
			
			if(tempFlowModel.getStartModel().getLineModels() != null) {
				for(int j = 0; j < tempFlowModel.getStartModel().getLineModels().size(); j++) {
					LineModel linemodel = (LineModel)tempFlowModel.getStartModel().getLineModels().get(j);
					ts.add(linemodel.getId());
				}
			}
		}
		LineModel linemodel = null;
		Iterator iter = null;
		// 结束单元
		if(tempFlowModel.getEndModels() != null) {
			iter = tempFlowModel.getEndModels().values().iterator();
			while(iter.hasNext()) {
				EndModel tmpmodel = (EndModel)iter.next();
				ts.add(tmpmodel.getId());
				if(tmpmodel != null && tmpmodel.getLineModels() != null) {
					for(int j = 0; j < tmpmodel.getLineModels().size(); j++) {
						linemodel = (LineModel)tmpmodel.getLineModels().get(j);
						ts.add(linemodel.getId());
					}
				}
			}
		}
		// 联合单元
		if(tempFlowModel.getJoinModels() != null) {
			iter = tempFlowModel.getJoinModels().values().iterator();
			while(iter.hasNext()) {
				JoinModel tmpmodel = (JoinModel)iter.next();
				ts.add(tmpmodel.getId());
				if(tmpmodel != null && tmpmodel.getLineModels() != null) {
					for(int j = 0; j < tmpmodel.getLineModels().size(); j++) {
						linemodel = (LineModel)tmpmodel.getLineModels().get(j);
						ts.add(linemodel.getId());
					}					
				}
			}			
		}
		// 任务单元
		if(tempFlowModel.getProcessModels() != null) {
			iter = tempFlowModel.getProcessModels().values().iterator();
			while(iter.hasNext()) {
				ProcessModel tmpmodel = (ProcessModel)iter.next();
				ts.add(tmpmodel.getId());
				if(tmpmodel != null && tmpmodel.getLineModels() != null) {
					for(int j = 0; j < tmpmodel.getLineModels().size(); j++) {
						linemodel = (LineModel)tmpmodel.getLineModels().get(j);
						ts.add(linemodel.getId());
					}
				}
			}						
		}
		// 并行单元
		if(tempFlowModel.getSplitModels() != null) {
			iter = tempFlowModel.getSplitModels().values().iterator();
			while(iter.hasNext()) {
				SplitModel tmpmodel = (SplitModel)iter.next();
				ts.add(tmpmodel.getId());
				if(tmpmodel != null && tmpmodel.getLineModels() != null) {
					for(int j = 0; j < tmpmodel.getLineModels().size(); j++) {
						linemodel = (LineModel)tmpmodel.getLineModels().get(j);
						ts.add(linemodel.getId());
					}
				}
			}			
		}
		// 子流程单元
		if(tempFlowModel.getSubflowModels() != null) {
			iter = tempFlowModel.getSubflowModels().values().iterator();
			while(iter.hasNext()) {
				SubflowModel tmpmodel = (SubflowModel)iter.next();
				ts.add(tmpmodel.getId());
				if(tmpmodel != null && tmpmodel.getLineModels() != null) {
					for(int j = 0; j < tmpmodel.getLineModels().size(); j++) {
						linemodel = (LineModel)tmpmodel.getLineModels().get(j);
						ts.add(linemodel.getId());
					}
				}
			}			
		}
		// 决策单元
		if(tempFlowModel.getRouteModels() != null) {
			iter = tempFlowModel.getRouteModels().values().iterator();
			while(iter.hasNext()) {
				RouteModel tmpmodel = (RouteModel)iter.next();
				ts.add(tmpmodel.getId());
				if(tmpmodel != null && tmpmodel.getLineModels() != null) {
					for(int j = 0; j < tmpmodel.getLineModels().size(); j++) {
						linemodel = (LineModel)tmpmodel.getLineModels().get(j);
						ts.add(linemodel.getId());
					}					
				}
			}						
		}		
		// An empty set means there is nothing to number against, so numbering starts at 1.
		if(ts.size() == 0) return "1";
		// Example: ids 3, 12 and 7 sort as 12, 7, 3, so first() is "12" and the result is "13". An
		// id that is not a decimal long makes parseLong throw NumberFormatException, either here
		// or in the comparator during add.
		return String.valueOf(Long.parseLong(ts.first().toString()) + 1);
	}
	
	/**
	 * Compares ids as longs in descending order and never reports two values as equal.
	 */
	public class StringComparator implements Comparator {

		public int compare(Object o1, Object o2) {
			// A null on either side returns 1 before parsing, so parseLong is never called with
			// null.
			if(o1 == null || o2 == null) return 1;
			long long1 = Long.parseLong(o1.toString());
			long long2 = Long.parseLong(o2.toString());
			// Equal values give -1 rather than 0, so the TreeSet keeps repeated ids instead of
			// dropping them; the highest value still comes first.
			if(long1 >= long2) return -1;
			return 1;
		}
		
	}

	/**
	 * Sends the raw definition XML as the payload and returns the flow model the server builds
	 * from it.
	 */
	public IFlowModel importFromXml(String wfDefineXml) throws WFException {
		return (IFlowModel) ClientTool.clientServer(
				Constants.BizInfo.WORKFLOW_SERVLET_URL, wfDefineXml,
				"action=importFromXml&class=" + String.class.getName());
	}
}

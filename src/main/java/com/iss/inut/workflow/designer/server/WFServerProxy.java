/*
 * Serves the workflow designer's server calls by turning designer models into stored workflow
 * definitions and back, and by paging through users, roles, departments, forms and definitions.
 * Every method gets its business object from BaseObjectFactory on each call rather than holding
 * one. Definition ids come from a static counter that is seeded once from the largest stored id
 * and then incremented in memory, so create and importFromXml hand out ids before anything is
 * written. Saving checks name uniqueness first, then either inserts a parsed record or copies the
 * parsed fields onto the loaded one. Failures reach callers as WFException carrying a message key
 * that getString can resolve through the shared bundle.
 */
package com.iss.inut.workflow.designer.server;

import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.designer.model.FlowModelImpl;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.WFException;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.webmanage.bizlogic.FormBiz;
import com.iss.inut.workflow.webmanage.bizlogic.WFDefineBiz;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

public class WFServerProxy implements IWFServer {
	/**
	 * Holds -1 until the first successful seeding; after that it holds the last id handed out by
	 * this JVM.
	 */
	private static long PRIMARY_KEY = -1;
	private static ResourceBundle rb = ResourceBundle
			.getBundle("resources.StrutsMessageResources");

	/**
	 * Synchronized on the class, so seeding and increment cannot interleave between threads.
	 * Example: if the largest stored id is 41, the first call sets the counter to 41 and returns
	 * "42"; the next call returns "43" without querying.
	 */
	synchronized public static String getPrimaryKey() throws WFException {

		if (PRIMARY_KEY != -1)
			return String.valueOf(++PRIMARY_KEY);
		else {
			
			WFDefineBiz biz = (WFDefineBiz) BaseObjectFactory
					.getBaseObject(WFDefineBiz.class);

			try {
				List list = biz
						.getList("select max(define.id) from OsWfdefine define");
				if (list != null && list.size() > 0) {
					
					// An aggregate max over an empty table returns one null row, which is treated
					// as 0, so the first id issued is "1".
					if(list.get(0) != null)
						PRIMARY_KEY = ((Long) list.get(0)).longValue();
					else
						PRIMARY_KEY = 0;
				} else {
					
					PRIMARY_KEY = 0;
				}
			} catch (Exception e) {
				// The counter is assigned only after the cast succeeds, so on failure it stays -1
				// and the next call queries again.
				throw new WFException("error.getPrimaryKey");
			}

			return String.valueOf(++PRIMARY_KEY);
			
		}
	}

	/**
	 * A null key yields an empty string; a key absent from the bundle makes ResourceBundle throw
	 * MissingResourceException.
	 */
	public static String getString(String key) {
		if (key == null)
			return "";
		return rb.getString(key);
	}

	// Doubles single quotes so a value can sit inside a quoted query literal
	private static String escapeQuotes(String value) {
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	 * Returns TRUE only when no other definition with a different id has the same name. Example:
	 * the model has id "7" and name "Leave", and row 3 is also named "Leave", so the query returns
	 * a row and the call throws.
	 */
	public Boolean checkWfName(InitModel model) throws WFException {
		WFDefineBiz biz = (WFDefineBiz) BaseObjectFactory.getBaseObject(WFDefineBiz.class);

		try {
			List list = biz
					.getList("select define.id from OsWfdefine define where define.id<>"
							+ Long.parseLong(model.getId())
							+ " and define.name='"
							+ escapeQuotes(model.getParam(Constants.Model.MODEL_NAME).getString()) + "'");
			if (list != null && list.size() > 0) {
				throw new WFException("error.duplicated.wf-name");
			}
		} catch (Exception e) {
			// The catch also takes the WFException thrown above, and a non-numeric id or a missing
			// name parameter ends up here too, so each of these reaches the caller as the
			// duplicate-name key.
			throw new WFException("error.duplicated.wf-name");
		}
		
		return Boolean.TRUE;
	}

	/**
	 * Same uniqueness check, narrowed to one office and client. A null or empty officeid or
	 * clientid drops that filter, widening the check to every office or client; a non-numeric
	 * value is reported as a duplicate name.
	 */
	public Boolean checkWfNameById(InitModel model,String officeid,String clientid) throws WFException {
		WFDefineBiz biz = (WFDefineBiz) BaseObjectFactory.getBaseObject(WFDefineBiz.class);

		try {
			StringBuffer queryString=new StringBuffer("select define.id from OsWfdefine define where define.id<>"
							+ Long.parseLong(model.getId()) + " " );
			queryString.append(" and define.name='"+escapeQuotes(model.getParam(Constants.Model.MODEL_NAME).getString()) + "' ");
			
			if(officeid!=null&&officeid.length()>0)
			queryString.append(" and define.officeid="+Long.parseLong(officeid));
			if(clientid!=null&&clientid.length()>0)
			queryString.append(" and define.clientid="+Long.parseLong(clientid));
						
			List list = biz.getList(queryString.toString());
			if (list != null && list.size() > 0) {
				throw new WFException("error.duplicated.wf-name");
			}
		} catch (Exception e) {
			throw new WFException("error.duplicated.wf-name");
		}
		return Boolean.TRUE;
	}

	
	/**
	 * Only assigns the next counter id; nothing is stored, and the same model instance is
	 * returned.
	 */
	public InitModel create(InitModel model) throws WFException {
		model.setId(this.getPrimaryKey());
		return model;
	}

	public void delete(String ID) throws WFException {
		// do nothing;
	}

	/**
	 * Returns null, not an empty list, so callers must allow for null.
	 */
	public ArrayList list(HashMap params) throws WFException {
		return null;
	}

	/**
	 * Looks up the record by numeric id and parses its stored XML into a new FlowModelImpl. A
	 * non-numeric id, a missing record or unparsable XML each end in "error.load".
	 */
	public IFlowModel load(String ID) throws WFException {
		WFDefineBiz biz = null;
		try {
			biz = (WFDefineBiz) BaseObjectFactory
					.getBaseObject(WFDefineBiz.class);
			OsWfdefine osWfdefine = (OsWfdefine) biz.getByPrimaryKey(new OsWfdefine(),new Long(ID));
			
			String data = osWfdefine.getXmldata();
			
			FlowModelImpl result = new FlowModelImpl();
			XMLModelParser.LoadXmlDigester(new StringReader(data), result);
			return result;
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new WFException("error.load");
		}
	}

	/**
	 * Reads user, action, model, image and owner ids from params, and runs the name check before
	 * any write, so a duplicate name stops the save with nothing stored. Returns the id of the
	 * parsed definition.
	 */
	public String save(HashMap params) throws WFException {

		try {

			String userId = (String) params.get(Constants.BizInfo.PARAM_USER);
			String action = (String) params.get(Constants.BizInfo.PARAM_ACTION);
			IFlowModel flowModel = (IFlowModel) params.get(Constants.Model.DATA_XML);
			byte[] byteImage = (byte[]) params.get(Constants.Model.DATA_IMAGE);
			String officeid=(String)params.get(Constants.BizInfo.PARAM_OFFICEID);
			String clientid=(String)params.get(Constants.BizInfo.PARAM_CLIENTID);
			checkWfNameById(flowModel.getInitModel(),officeid,clientid);
			

			WFDefineBiz biz = (WFDefineBiz) BaseObjectFactory
					.getBaseObject(WFDefineBiz.class);
			OsWfdefine wfdefine=null;
			// Only the new and edit actions are handled; with any other action nothing is written
			// and the call ends in "error.save".
			if (action.equals(Constants.BizInfo.ACTION_NEW)) {
				wfdefine = new ModelPOParser().parse(flowModel);
				wfdefine.setAuthor(userId);
				

				wfdefine.setImage(byteImage);
				// Empty owner ids are stored as null, while a null id stays null.
				wfdefine.setOfficeid("".equals(officeid) ? null : officeid);
				wfdefine.setClientid("".equals(clientid) ? null : clientid);
				biz.add(wfdefine);
			} else if (action.equals(Constants.BizInfo.ACTION_EDIT)) {
				// Edit loads the stored record using the id taken from the parsed model, then
				// copies the edited fields onto it; author, office and client are not copied, so
				// they keep their stored values.
				wfdefine = new ModelPOParser().parse(flowModel);
				OsWfdefine wfdefineold = (OsWfdefine) biz.getByPrimaryKey(
						new OsWfdefine(), new Long(wfdefine.getId()));
				wfdefineold.setImage(byteImage);
				wfdefineold.setDescription(wfdefine.getDescription());
				wfdefineold.setLayout(wfdefine.getLayout());
				wfdefineold.setName(wfdefine.getName());
				
				// Each child collection is cleared and refilled, not reassigned, so the loaded
				// record keeps its own collection objects while their contents are replaced.
				wfdefineold.getOsActions().clear();
				wfdefineold.getOsActions().addAll(wfdefine.getOsActions());
				
				wfdefineold.getOsSteps().clear();
				wfdefineold.getOsSteps().addAll(wfdefine.getOsSteps());
				
				wfdefineold.getOsWfdefineProperties().clear();
				wfdefineold.getOsWfdefineProperties().addAll(wfdefine.getOsWfdefineProperties());
				
				wfdefineold.setXmldata(wfdefine.getXmldata());
				biz.update(wfdefineold, new Long(wfdefineold.getId()));
			}

			return String.valueOf(wfdefine.getId());

		} catch (Exception e) {
			e.printStackTrace();
			// A WFException keeps its own key, such as the duplicate-name key from the check
			// above; any other failure becomes "error.save".
			if (e instanceof WFException)
				throw (WFException)e;
			else
				throw new WFException("error.save");
		}
	}

	/**
	 * Page number and size are taken from params only when they are Integer instances; any other
	 * type, for example the String "2", is ignored and the default applies.
	 */
	public PageResult getAllUsers(HashMap params) throws WFException {
		try {
			
			UserManagerBiz wfuserInfoBiz = (UserManagerBiz) BaseObjectFactory
					.getBaseObject(UserManagerBiz.class);

			int pageNo = Constants.SysInfo.DEFAULT_PAGE_NO;
			int pageSize = Constants.SysInfo.DEFAULT_PAGE_SIZE;

			if (params.get(Constants.SysInfo.PAGE_NO) != null
					&& params.get(Constants.SysInfo.PAGE_NO) instanceof Integer)
				pageNo = ((Integer) params.get(Constants.SysInfo.PAGE_NO))
						.intValue();

			if (params.get(Constants.SysInfo.PAGE_SIZE) != null
					&& params.get(Constants.SysInfo.PAGE_SIZE) instanceof Integer)
				pageSize = ((Integer) params.get(Constants.SysInfo.PAGE_SIZE))
						.intValue();
			
			PageResult ret = wfuserInfoBiz.QueryAllUsers(params, pageNo, pageSize);
			if(ret == null) 
				return new PageResult();
			// A null result and a result with a null or empty list both become a new PageResult,
			// so callers never receive null.
			if(ret != null && ret.getList() != null && ret.getList().size() != 0) {
				return ret;
			} else {
				return new PageResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new WFException("error.getAllUsers");
		}

	}

	/**
	 * Same paging and empty-result rules as getAllUsers, applied to roles.
	 */
	public PageResult getAllRoles(HashMap params) throws WFException {
		try {
			UserManagerBiz wfuserInfoBiz = (UserManagerBiz) BaseObjectFactory
					.getBaseObject(UserManagerBiz.class);
			
			int pageNo = Constants.SysInfo.DEFAULT_PAGE_NO;
			int pageSize = Constants.SysInfo.DEFAULT_PAGE_SIZE;

			if (params.get(Constants.SysInfo.PAGE_NO) != null
					&& params.get(Constants.SysInfo.PAGE_NO) instanceof Integer)
				pageNo = ((Integer) params.get(Constants.SysInfo.PAGE_NO))
						.intValue();

			if (params.get(Constants.SysInfo.PAGE_SIZE) != null
					&& params.get(Constants.SysInfo.PAGE_SIZE) instanceof Integer)
				pageSize = ((Integer) params.get(Constants.SysInfo.PAGE_SIZE))
						.intValue();
			
			PageResult ret = wfuserInfoBiz.QueryAllRoles(params, pageNo, pageSize);
			
			if(ret == null) 
				return new PageResult();
			
			if(ret != null && ret.getList() != null && ret.getList().size() != 0) {
				return ret;
			} else {
				return new PageResult();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new WFException("error.getAllRoles");
		}
	}

	/**
	 * Same paging rules, applied to departments; failures are reported under the
	 * "error.getAllOrgs" key, and unlike users and roles no stack trace is printed.
	 */
	public PageResult getAllDepts(HashMap params) throws WFException {
		try {
			
			UserManagerBiz wfuserInfoBiz = (UserManagerBiz) BaseObjectFactory
					.getBaseObject(UserManagerBiz.class);

			int pageNo = Constants.SysInfo.DEFAULT_PAGE_NO;
			int pageSize = Constants.SysInfo.DEFAULT_PAGE_SIZE;

			if (params.get(Constants.SysInfo.PAGE_NO) != null
					&& params.get(Constants.SysInfo.PAGE_NO) instanceof Integer)
				pageNo = ((Integer) params.get(Constants.SysInfo.PAGE_NO))
						.intValue();

			if (params.get(Constants.SysInfo.PAGE_SIZE) != null
					&& params.get(Constants.SysInfo.PAGE_SIZE) instanceof Integer)
				pageSize = ((Integer) params.get(Constants.SysInfo.PAGE_SIZE))
						.intValue();
			
			PageResult ret = wfuserInfoBiz.QueryAllDepts(params, pageNo, pageSize);
			
			if(ret == null) 
				return new PageResult();
			
			if(ret != null && ret.getList() != null && ret.getList().size() != 0) {
				return ret;
			} else {
				return new PageResult();
			}
		} catch (Exception e) {
			throw new WFException("error.getAllOrgs");
		}

	}

	/**
	 * Same paging rules, applied to forms through FormBiz.
	 */
	public PageResult getAllForms(HashMap params) throws WFException {
		try {
			int pageNo = Constants.SysInfo.DEFAULT_PAGE_NO;
			int pageSize = Constants.SysInfo.DEFAULT_PAGE_SIZE;

			if (params.get(Constants.SysInfo.PAGE_NO) != null
					&& params.get(Constants.SysInfo.PAGE_NO) instanceof Integer)
				pageNo = ((Integer) params.get(Constants.SysInfo.PAGE_NO))
						.intValue();

			if (params.get(Constants.SysInfo.PAGE_SIZE) != null
					&& params.get(Constants.SysInfo.PAGE_SIZE) instanceof Integer)
				pageSize = ((Integer) params.get(Constants.SysInfo.PAGE_SIZE))
						.intValue();

			FormBiz formBiz = (FormBiz) BaseObjectFactory
					.getBaseObject(FormBiz.class);
			PageResult ret = formBiz.QueryAllForm(params, pageNo, pageSize);
			
			if(ret == null) 
				return new PageResult();
			
			if(ret != null && ret.getList() != null && ret.getList().size() != 0) {
				return ret;
			} else {
				return new PageResult();
			}
		} catch (Exception e) {
			throw new WFException("error.getAllForms");
		}
	}

	/**
	 * Each element becomes a three-string array of id, name and element value. A non-numeric
	 * formId fails the parse and ends in "error.getFormElements"; no elements gives an empty list.
	 */
	public ArrayList getFormElements(String formId) throws WFException {
		try {
			ArrayList ret = new ArrayList();
			FormBiz formBiz = (FormBiz) BaseObjectFactory
			.getBaseObject(FormBiz.class);
			
			List list = formBiz.getElementsByFormID(Integer.parseInt(formId));
			 if(list == null || list.size() == 0)
				 return ret;
			
			for(int i = 0; i < list.size() ; i++) {
				OsFormelements element = (OsFormelements)list.get(i);
				ret.add(new String[]{String.valueOf(element.getId()), element.getName(), element.getElement()});
			}
			
			return ret;
		} catch (Exception e) {
			throw new WFException("error.getFormElements");
		}
	}

	/**
	 * Passes the result through, replacing null with a new empty list.
	 */
	public ArrayList getFormsByIds(ArrayList formIds) throws WFException {
		try {
			ArrayList ret = new ArrayList();
			FormBiz biz = (FormBiz) BaseObjectFactory
			.getBaseObject(FormBiz.class);
			
			ArrayList list = biz.queryFormsByFormIDs(formIds);
			if(list == null || list.size() == 0)
				return ret;
			
			return list;
			
		} catch (Exception e) {
			throw new WFException("error.getFormsByIds");
		}
	}

	/**
	 * Passes the result through, replacing null with a new empty list.
	 */
	public ArrayList getRolesByIds(ArrayList roleIds) throws WFException {
		try {
			ArrayList ret = new ArrayList();
			UserManagerBiz wfuserInfoBiz = (UserManagerBiz) BaseObjectFactory
			.getBaseObject(UserManagerBiz.class);
			
			ArrayList list = wfuserInfoBiz.QueryRolesByRoleIDs(roleIds);
			 if(list == null || list.size() == 0)
				 return ret;
			 
			return list;
		} catch (Exception e) {
			throw new WFException("error.getRolesByIds");
		}

	}

	/**
	 * Passes the result through, replacing null with a new empty list.
	 */
	public ArrayList getUsersByIds(ArrayList userIds) throws WFException {
		try {
			ArrayList ret = new ArrayList();
			UserManagerBiz wfuserInfoBiz = (UserManagerBiz) BaseObjectFactory
			.getBaseObject(UserManagerBiz.class);
			
			ArrayList list = wfuserInfoBiz.QueryUsersByUserIDs(userIds);
			 if(list == null || list.size() == 0)
				 return ret;
			 
			return list;
			
		} catch (Exception e) {
			throw new WFException("error.getUsersByIds");
		}
	}

	/**
	 * Passes the result through, replacing null with a new empty list; failures use the
	 * "error.getOrgsByIds" key.
	 */
	public ArrayList getDeptsByIds(ArrayList deptIds) throws WFException {
		try {
			ArrayList ret = new ArrayList();
			UserManagerBiz wfuserInfoBiz = (UserManagerBiz) BaseObjectFactory
			.getBaseObject(UserManagerBiz.class);
			
			ArrayList list = wfuserInfoBiz.QueryDeptsDeptIDs(deptIds);
			 if(list == null || list.size() == 0)
				 return ret;
			 
			return list;
		} catch (Exception e) {
			throw new WFException("error.getOrgsByIds");
		}

	}

	/**
	 * Fetches one page of definitions and swaps each entity for a two-string array of id and name.
	 * The page object returned is the one from the query, so only its list changes.
	 */
	public PageResult getAllWfDefine(HashMap params) throws WFException {
	
		try {
			
			int pageNo = Constants.SysInfo.DEFAULT_PAGE_NO;
			int pageSize = Constants.SysInfo.DEFAULT_PAGE_SIZE;

			if (params.get(Constants.SysInfo.PAGE_NO) != null
					&& params.get(Constants.SysInfo.PAGE_NO) instanceof Integer)
				pageNo = ((Integer) params.get(Constants.SysInfo.PAGE_NO))
						.intValue();

			if (params.get(Constants.SysInfo.PAGE_SIZE) != null
					&& params.get(Constants.SysInfo.PAGE_SIZE) instanceof Integer)
				pageSize = ((Integer) params.get(Constants.SysInfo.PAGE_SIZE))
						.intValue();
			
			WFDefineBiz biz = (WFDefineBiz) BaseObjectFactory.getBaseObject(WFDefineBiz.class);
			PageResult pageList = biz.getDefineList(pageNo,pageSize);
			
			if(pageList == null)
				return new PageResult();
			
			if(pageList != null && pageList.getList() != null && pageList.getList().size() != 0) {
				;
			} else {
				return new PageResult();
			}
		
			ArrayList ret = new  ArrayList();
			
			for(int i = 0; i < pageList.getList().size() ; i++) {
				OsWfdefine wf = (OsWfdefine) pageList.getList().get(i);
				String[] s = new String[]{
				String.valueOf(wf.getId()), wf.getName()};
				
				ret.add(s);
			}
			// The list is replaced only after every row has been converted, so a failing cast
			// leaves the caller with "error.getAllWfDefine" rather than a partly converted page.
			pageList.setList(ret);
			return pageList;
		} catch (Exception e) {
			throw new WFException("error.getAllWfDefine");
		}
	}

	/**
	 * Returns id and name only; a missing record fails on the null and is reported as
	 * "error.getWfDefineById".
	 */
	public String[] getWfDefineById(String id) throws WFException {
		try {
			WFDefineBiz biz = (WFDefineBiz) BaseObjectFactory.getBaseObject(WFDefineBiz.class);
			OsWfdefine wf = (OsWfdefine)biz.getByPrimaryKey(new OsWfdefine(), new Long(id));

			return new String[]{
					String.valueOf(wf.getId()), wf.getName()};
		} catch (Exception e) {
			throw new WFException("error.getWfDefineById");
		}
	}

	/**
	 * After parsing, one new counter id is set on both the flow model and its init model, so the
	 * imported definition no longer carries the id found in the XML.
	 */
	public IFlowModel importFromXml(String data) throws WFException {
		FlowModelImpl result = new FlowModelImpl();
		XMLModelParser.LoadXmlDigester(new StringReader(data), result);
		String key = this.getPrimaryKey();
		result.setId(key);
		result.getInitModel().setId(key);
		return result;
	}

}

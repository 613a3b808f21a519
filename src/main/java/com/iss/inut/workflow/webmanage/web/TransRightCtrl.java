/*
 * Serves the pages for managing transfer-right records: listing them, opening the add and edit
 * forms, saving, and picking users. Each action first calls setBaseForward to choose its view. If
 * anything throws, the catch switches the forward to "failure", logs, and rethrows. The record
 * being edited lives in righttransferEntity, inherited from TransRightForm. toUpdateTransForm and
 * toaddTransForm fill it, and updateTransForm and addTransForm read the submitted values back from
 * it. Both save paths share the same conflict checks and the same insert through transrightBiz.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.WebException;
import com.iss.inut.workflow.constants.ParamUtils;
import com.iss.inut.workflow.constants.StringUtil;
import com.iss.inut.workflow.entity.po.OsRighttransfer;
import com.iss.inut.workflow.entity.po.User;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Inherits the edited entity, selectedID and the transrightBiz and userManagerBiz instances from
 * TransRightForm.
 */
public class TransRightCtrl extends TransRightForm
{
	private static final long serialVersionUID = 949893876034736730L;

	static Logger  logger = Logger.getLogger(TransRightCtrl.class);
	
	/**
	 * These forward names pick the view that is rendered after each action.
	 */
	private final String FWD_TRANSRIGHT_LIST = "transrightList";
	private final String FWD_TRANSRIGHT_TOUPDATE = "toupdate";
	private final String FWD_TRANSRIGHT_TOADD = "toadd";
	private final String FWD_TRANSRIGHT_USERLIST = "toselectuser";

	
/**
 * 
 * 描述：查询已设置的转接权限信息
 * 		
 * 
 */ 
	public void selectTransRightList() throws Exception
	{ 
		logger.info(TransRightCtrl.class.getName() + ".transRightList \u951f\u65a4\u62f7\u8be2transferright \u951f\u53eb\u618b\u62f7");
		
		this.setBaseForward(FWD_TRANSRIGHT_LIST);

		// The list is scoped to the logged-in user's login name and paged with the page number and
		// size from getPageResult.
		String username = ParamUtils.getLoginName(request);
		try 
		{
			PageResult  pageResult = transrightBiz.selectTransRightList(username,getPageResult().getPageNo(),
																		getPageResult().getPageSize());

			List resultList = pageResult.getList();
			UserManagerBiz userManagerBiz = (UserManagerBiz)BaseObjectFactory.getBaseObject(UserManagerBiz.class);


			// Each row gets display names for its source, destination and operator login ids. A
			// lookup that finds no user yields "" rather than null, so the page shows a blank
			// cell. The three Date fields are also copied into string fields for display.
			for(int i=0;i<resultList.size();i++)
			{
				OsRighttransfer right = (OsRighttransfer)resultList.get(i);
				System.out.println("right.getSrcid() == " +right.getSrcid());
				User user = userManagerBiz.QueryUsersByLogName(right.getSrcid());
				if(user == null)
					right.setSrcname("");
				else
					right.setSrcname(user.getCnName());
				user = userManagerBiz.QueryUsersByLogName(right.getDestid());
				if(user == null)
					right.setDestname("");
				else
					right.setDestname(user.getCnName());
				user = userManagerBiz.QueryUsersByLogName(right.getOperatorid());
				if(user == null)
					right.setOpername("");	
				else
					right.setOpername(user.getCnName());
				right.setStrbegindate(StringUtil.formatDate(right.getBegindate()));
				right.setStrenddate(StringUtil.formatDate(right.getEnddate()));
				right.setStrinputdate(StringUtil.formatDate(right.getInputdate()));
			}
			// The rows were changed in place, so the same list is set back on the result.
			pageResult.setList(resultList);

			// The view reads the page from the request attribute "pageResult".
			request.setAttribute("pageResult",pageResult);
		}
		catch(Exception e)
		{
			logger.info(TransRightCtrl.class.getName() + "\u951f\u65a4\u62f7\u8be2transferright \u951f\u53eb\u618b\u62f7 \u7cfb\u7edf\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u5c4a\u5e38\u951f\u65a4\u62f7\u539f\u951f\u65a4\u62f7" + e.getStackTrace());
        	this.setBaseForward("failure");
        	throw e;
		}
	}


	/*转接权限的修改页面*/
	public void toUpdateTransForm() throws Exception
	{
		
		logger.info(TransRightCtrl.class.getName() + ".transRightList \u951f\u65a4\u62f7\u951f\u776b\u9769\u62f7 \u9875\u951f\u65a4\u62f7");
		this.setBaseForward(FWD_TRANSRIGHT_TOUPDATE);
		// selectedID starts at -1 in TransRightForm, so if the request binds no id, -1 is the id
		// looked up.
		Long LRightID=new Long(getSelectedID());
		OsRighttransfer right=null;
		try 
		{
			
			right = transrightBiz.selectTransRightByID(new OsRighttransfer(),LRightID);
			
			// Only the source and destination names and the begin and end dates are filled here.
			// Those are the values the edit form works with.
			User user = userManagerBiz.QueryUsersByLogName(right.getSrcid());
			if(user == null)
				right.setSrcname("");
			else
				right.setSrcname(user.getCnName());
				// This lookup runs after the if/else finishes, not inside its else branch, so the
				// destination name is always resolved.
				user = userManagerBiz.QueryUsersByLogName(right.getDestid());
			if(user == null)
				right.setDestname("");
			else
				right.setDestname(user.getCnName());
			right.setStrbegindate(StringUtil.formatDate(right.getBegindate()));
			right.setStrenddate(StringUtil.formatDate(right.getEnddate()));
			// Storing the record in the form makes it available to the update page and to the
			// submit handled by updateTransForm.
			setRighttransferEntity(right);
		
		}
		catch(Exception e)
		{
			logger.info(TransRightCtrl.class.getName() + "\u951f\u65a4\u62f7\u951f\u776b\u9769\u62f7\u9875\u951f\u65a4\u62f7 \u7cfb\u7edf\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u5c4a\u5e38\u951f\u65a4\u62f7\u539f\u951f\u65a4\u62f7" + e.getStackTrace());
        	this.setBaseForward("failure");
        	throw e;
		}
	}

	/*保存修改后的转接权限：删除原记录后重新插入*/
	public void updateTransForm() throws  WebException, Exception
	{
		
		logger.info(TransRightCtrl.class.getName() + ".transRightList \u951f\u776b\u9769\u62f7 \u951f\u65a4\u62f7\u5f55");
		try
		{
			OsRighttransfer obj = this.getRighttransferEntity();
			// The update is carried out as a remove followed by insertRightEntity of the same
			// object. The conflict checks below run after the remove has already happened.
			transrightBiz.remove(obj);
			
			// Only records with valid equal to 1 are checked for conflicts. checksrc and then
			// checkdest test the source and destination ids against the string begin and end
			// dates.
			if(obj.getValid()==1)
			{
				//check srcid
				boolean haverecord = transrightBiz.checksrc(obj.getSrcid(),obj.getStrbegindate(),obj.getStrenddate());
				if(haverecord)
				{
					// A conflict aborts the save with message code SYS036, using the clashing
					// user's display name as the argument.
					throw WebException.throwException("SYS036", new String[]{obj.getSrcname()});
				}
				//check destid
				haverecord = transrightBiz.checkdest(obj.getDestid(),obj.getStrbegindate(),obj.getStrenddate());
				if(haverecord)
				{
					throw WebException.throwException("SYS036", new String[]{obj.getDestname()});
				}
			}
				// The operator is always the current login, and the string dates from the form are
				// parsed back into Date fields before the insert.
				String userName = ParamUtils.getLoginName(request);
				obj.setOperatorid(userName);
				obj.setBegindate(StringUtil.getDate(this.getRighttransferEntity().getStrbegindate()));
				obj.setEnddate(StringUtil.getDate(this.getRighttransferEntity().getStrenddate()));
				// The input date is stamped only for valid records. Otherwise the entity keeps
				// whatever value it was bound with.
				if(this.getRighttransferEntity().getValid() == 1)
				{
					obj.setInputdate(new Date());
				}

				transrightBiz.insertRightEntity(obj);
			

			// After a successful save the browser is redirected to the list action rather than
			// forwarded, so reloading the page does not resubmit the form.
			response.sendRedirect("transRight.do?operate=selectTransRightList");
		}
		catch(Exception e)
		{
			logger.info(TransRightCtrl.class.getName() + "\u951f\u776b\u9769\u62f7transferright \u951f\u65a4\u62f7\u5f55 \u7cfb\u7edf\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u5c4a\u5e38\u951f\u65a4\u62f7\u539f\u951f\u65a4\u62f7" + e.getStackTrace());
			this.setBaseForward("failure");
        	throw e;
		}
	}


	/*转接权限的新增页面*/
	public void toaddTransForm() throws Exception
	{
		
		logger.info(TransRightCtrl.class.getName() + ".transRight \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f? \u951f\u65a4\u62f7\u5f55\u9875\u951f\u65a4\u62f7");
		// A fresh entity makes the add page start empty.
		setRighttransferEntity(new OsRighttransfer());
		this.setBaseForward(FWD_TRANSRIGHT_TOADD);
	}
 
	/*保存新增的转接权限*/
	public void addTransForm() throws Exception, WebException
	{
		
		logger.info(TransRightCtrl.class.getName() + ".transRight \u951f\u65a4\u62f7\u951f? \u951f\u65a4\u62f7\u5f55");
		try
		{
			OsRighttransfer obj = this.getRighttransferEntity();
			// Applies the same validity-gated source and destination conflict checks as
			// updateTransForm, but with no prior remove, since this is a new record.
			if(obj.getValid()==1)
			{
				//check srcid
				boolean haverecord = transrightBiz.checksrc(obj.getSrcid(),obj.getStrbegindate(),obj.getStrenddate());
				if(haverecord)
				{
					throw WebException.throwException("SYS036", new String[]{obj.getSrcname()});
				}
				//check destid
				haverecord = transrightBiz.checkdest(obj.getDestid(),obj.getStrbegindate(),obj.getStrenddate());
				if(haverecord)
				{
					throw WebException.throwException("SYS036", new String[]{obj.getDestname()});
				}
			}
				
				String userName = ParamUtils.getLoginName(request);
				obj.setOperatorid(userName);
				// Parses the dates from the entity's string fields, the same way updateTransForm
				// does.
				obj.setBegindate(StringUtil.getDate(this.getRighttransferEntity().getStrbegindate()));
				obj.setEnddate(StringUtil.getDate(this.getRighttransferEntity().getStrenddate()));
				if(this.getRighttransferEntity().getValid() == 1)
				{
					obj.setInputdate(new Date());
				}
				transrightBiz.insertRightEntity(obj);
				

			// Redirects to the list action, as the update path does.
			response.sendRedirect("transRight.do?operate=selectTransRightList");
		}
		catch(Exception e)
		{
			logger.info(TransRightCtrl.class.getName() + "\u951f\u65a4\u62f7\u951f? \u951f\u65a4\u62f7\u5f55 \u7cfb\u7edf\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u5c4a\u5e38\u951f\u65a4\u62f7\u539f\u951f\u65a4\u62f7" + e.getStackTrace());
			this.setBaseForward("failure");
        	throw e;
		}
	}




	/*查询可选的转接用户，flag 标明选择的是转出人还是转入人*/
	public void selectAllUserLNList() throws Exception
	{
		this.setBaseForward(FWD_TRANSRIGHT_USERLIST);

		// The "user" parameter tells the page whether the pick is for the source ("src") or the
		// destination ("dest"). Any other value sets no flag, but the query still runs.
		String temp = request.getParameter("user");
		String officeid="";
		String clientid="";
		try 
		{
			if(temp.equals("src"))
			{
				request.setAttribute("flag","src");
			}
			if(temp.equals("dest"))
			{
				request.setAttribute("flag","dest");
			}
				 officeid = ParamUtils.getOfficeId(request);
				 clientid = ParamUtils.getClientId(request);
				// Candidate users are filtered by the session's office and client ids, passed
				// under the keys OFFICEID and CLIENTID.
				HashMap map = new HashMap();
				map.put("OFFICEID",officeid);
				map.put("CLIENTID",clientid);
				// Uses the userManagerBiz field inherited from TransRightForm and pages the result
				// like the list view.
				PageResult  pageResult = userManagerBiz.queryUsersOfTransRight(map,getPageResult().getPageNo(),
																	  getPageResult().getPageSize());

				request.setAttribute("pageResult",pageResult);
		}
		catch(Exception e)
		{
			logger.info(TransRightCtrl.class.getName() + "\u951f\u65a4\u62f7\u8be2user \u951f\u53eb\u618b\u62f7 \u7cfb\u7edf\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u5c4a\u5e38\u951f\u65a4\u62f7\u539f\u951f\u65a4\u62f7" +e.getStackTrace());
			this.setBaseForward("failure");
        	throw e;
		}
	}

	
	
}

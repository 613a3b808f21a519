package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.entity.po.OsRighttransfer;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.webmanage.bizlogic.TransRightBiz;

public  class TransRightForm extends BaseForm
{
	private OsRighttransfer righttransferEntity = new OsRighttransfer();
	 
	protected TransRightBiz transrightBiz = 
		(TransRightBiz)BaseObjectFactory.getBaseObject(TransRightBiz.class);

	protected UserManagerBiz userManagerBiz = 
		(UserManagerBiz)BaseObjectFactory.getBaseObject(UserManagerBiz.class);

	private long selectedID = -1L;

	private long radioVal;
	
	private String user;
	

	 public  OsRighttransfer getRighttransferEntity()
	 {
		 return righttransferEntity;
	 }
	 
	 public  void setRighttransferEntity(OsRighttransfer _righttransferEntity)
	 {
		 this.righttransferEntity = _righttransferEntity;
	 }
	
	 

	 public long getSelectedID()
	 {
		return selectedID;
	 }






	public void setSelectedID(long selectedID)
	{
		this.selectedID = selectedID;
	}

	public void setEntity(Object obj)
	{
		this.setRighttransferEntity((OsRighttransfer)obj);
	}





	/**
	 * Getter for property radioVal.
	 * @return Value of property radioVal.
	 */
	public long getRadioVal() {
		return radioVal;
	}

	/**
	 * Setter for property radioVal.
	 * @param radioVal New value of property radioVal.
	 */
	public void setRadioVal(long radioVal) {
		this.radioVal = radioVal;
	}

	/**
	 * Getter for property user.
	 * @return Value of property user.
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Setter for property user.
	 * @param user New value of property user.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	
	
}

package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;

public  class TransRightForm extends BaseForm
{
	private com.iss.inut.workflow.entity.po.OsRighttransfer righttransferEntity = new com.iss.inut.workflow.entity.po.OsRighttransfer();
	 
	protected com.iss.inut.workflow.webmanage.bizlogic.TransRightBiz transrightBiz = 
		(com.iss.inut.workflow.webmanage.bizlogic.TransRightBiz)BaseObjectFactory.getBaseObject(transRightBizClass == null ? (transRightBizClass = classForName("com.iss.inut.workflow.webmanage.bizlogic.TransRightBiz")) : transRightBizClass);

	protected com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz userManagerBiz = 
		(com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz)BaseObjectFactory.getBaseObject(userManagerBizClass == null ? (userManagerBizClass = classForName("com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz")) : userManagerBizClass);

	private long selectedID = -1L;

	private long radioVal;
	
	private String user;
	

	 public  com.iss.inut.workflow.entity.po.OsRighttransfer getRighttransferEntity()
	 {
		 return righttransferEntity;
	 }
	 
	 public  void setRighttransferEntity(com.iss.inut.workflow.entity.po.OsRighttransfer _righttransferEntity)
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
		this.setRighttransferEntity((com.iss.inut.workflow.entity.po.OsRighttransfer)obj);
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

	
	private static Class classForName(String className)
	  {
	    try 
	    {
	      return Class.forName(className);
	    }
	    catch (ClassNotFoundException localClassNotFoundException) {
	      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
	    }
	  }
	
	
		static Class transRightBizClass;
		static Class userManagerBizClass;
	
}

/*
 * Business layer for custom forms and their elements. It passes calls through to two data-access
 * objects. Each method logs one info line, asks BaseObjectFactory for an OsFormsDao or
 * OsFormelementsDao by class, and hands its arguments to that DAO, returning the DAO's result as
 * is. No field besides the static logger is kept between calls, so the methods can be called in
 * any order. The form name-and-description edit and the element edit first read the stored record,
 * change a few fields and then write it back.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsForms;
import com.iss.inut.workflow.usermanager.bizlogic.UserManagerBiz;
import com.iss.inut.workflow.webmanage.dao.OsFormelementsDao;
import com.iss.inut.workflow.webmanage.dao.OsFormsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 表单模块的业务逻辑
 */

public class FormBiz extends BaseBiz{
	
	/**
	 * Class-wide log4j logger named after this class, shared by all instances; each method writes
	 * one info entry when it starts.
	 */
	static Logger logger = org.apache.log4j.Logger
	.getLogger(FormBiz.class.getName());

	public ArrayList queryFormsByFormIDs(ArrayList al) throws Exception {
		logger.info(UserManagerBiz.class.getName()
				+ ",queryFormsByFormIDs()根据一组表单ID查询表单ID所对应的信息!");
		ArrayList formsList = null;
        // The DAO is looked up from the factory on every call rather than kept in a field, so each
        // call uses whatever instance the factory returns for that class.
        OsFormsDao  osFormsDao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
        formsList = osFormsDao.queryFormsByFormIDs(al);
		return formsList;
	}
	
	/**
	 * The map hm, the page number and the page size are passed unchanged to the DAO's
	 * queryAllForm, which builds the PageResult that is returned.
	 */
	public PageResult QueryAllForm(HashMap hm,int intPageNO, int intPageSize)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",QueryAllForm 查询自定义表单列表");
		
		OsFormsDao  osFormsDao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
		return osFormsDao.queryAllForm(hm,intPageNO, intPageSize);
	}
	
	/**
	 * 查询自定义表单列表
	 * @return PageResult - 
	 * @throws Exception
	 */
	public PageResult getFormList(int intPageNO, int intPageSize)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",getFormList 查询自定义表单列表");
		
		OsFormsDao  osFormsDao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
		return osFormsDao.getFormList(intPageNO, intPageSize);
	}
	
	/**
	 * Returns the list from the DAO's no-argument getFormList, with no paging applied.
	 */
	public List getFormList(Map hm)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",getFormList 查询自定义表单列表");
		
		OsFormsDao  osFormsDao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
		return osFormsDao.getFormList();
	}	

	public List getElementsByFormID(long formID)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",getElementsByFormID 查询表单元素");
		
		OsFormelementsDao  osFormelementsDao = (OsFormelementsDao)BaseObjectFactory.getBaseObject(OsFormelementsDao.class);
		return osFormelementsDao.getElementsByFormID(formID);
	}	
	
	/**
	 * Reads a single form by its ID through the same DAO method that the name-and-description
	 * update uses.
	 */
	public OsForms getFormsByFormID(long formID)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",getFormsByFormID 查询表单");
		
		OsFormsDao  osFormsDao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
		return osFormsDao.getFormByFormID(formID);
	}		
	
	public OsFormelements getElementByID(long elementID)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",getElementByID 查询表单元素");
		
		OsFormelementsDao  osFormelementsDao = (OsFormelementsDao)BaseObjectFactory.getBaseObject(OsFormelementsDao.class);
		return osFormelementsDao.getElementByID(elementID);
	}		
	
	public void insertForm(OsForms entity)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",insertForm 增加一个表单");
		
		OsFormsDao  dao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
		dao.addForm(entity);
	}
	
	public void updateForm(OsForms entity,long formID)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",updateForm 修改一个表单");
		
		OsFormsDao  dao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
		dao.updateForm(entity);
		
	}
	
	/**
	 * Partial update: the stored form is loaded by ID, only its name and description are
	 * overwritten, and the whole object is saved. Every other field is written back with the value
	 * just read.
	 */
	public void updateForm(String formName, String formDesc,long formID)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",updateForm 修改一个表单");
		
		OsFormsDao  dao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
		OsForms obj = dao.getFormByFormID(formID);
		obj.setName(formName);
		obj.setDescription(formDesc);
		dao.updateForm(obj);
		
	}	
	
	public void deleteForm(long formID)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",deleteForm 删除一个表单");
		
		OsFormsDao  dao = (OsFormsDao)BaseObjectFactory.getBaseObject(OsFormsDao.class);
		dao.deleteForm(formID);
		
	}
	
	/**
	 * The new element is built from the form, name and element text, in that order. This differs
	 * from the order of this method's own parameters.
	 */
	public void addElement(String element,String name,OsForms osForms) throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",updateForm 修改一个表单");
		OsFormelements objElement = new OsFormelements(osForms,name,element);
		OsFormelementsDao  dao = (OsFormelementsDao)BaseObjectFactory.getBaseObject(OsFormelementsDao.class);
		dao.addElement(objElement);
	}
	public void updateElement(OsForms osForms,String element,String name,long elementID)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",updateForm 修改一个表单");
		// Reuses getElementByID, so this call logs a second line and reads the current record
		// before its element text and name are replaced and saved.
		OsFormelements objElement = getElementByID(elementID);
		objElement.setElement(element);
		objElement.setName(name);
		OsFormelementsDao  dao = (OsFormelementsDao)BaseObjectFactory.getBaseObject(OsFormelementsDao.class);
		dao.updateElement(objElement);
		
	}
	
	/**
	 * Removes one element by its own ID; the form that owns it is not changed by this method.
	 */
	public void  deleteElement(long elementID)throws Exception{
		logger.info(FormBiz.class.getName()
				+ ",deleteForm 删除一个表单");
		
		OsFormelementsDao  dao = (OsFormelementsDao)BaseObjectFactory.getBaseObject(OsFormelementsDao.class);
		dao.deleteElement(elementID);
		
	}

}

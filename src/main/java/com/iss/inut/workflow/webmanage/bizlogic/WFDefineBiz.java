/*
 * Serves workflow definitions: it pages the definition list and then stamps each row with a state
 * fetched by a separate per-id query. The remaining methods fetch an OsWfdefineDao from
 * BaseObjectFactory and delegate lookup, raw query, add, update and remove calls to it. The class
 * keeps no state between calls.
 */
package com.iss.inut.workflow.webmanage.bizlogic;

import com.iss.inut.base.BaseBiz;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.webmanage.dao.OsWfdefineDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>Title:查询流程模型逻辑类</p>
 */
public class WFDefineBiz extends BaseBiz{

	 static Logger logger = Logger.getLogger(WFDefineBiz.class.getName());
		/**
		 * 查询流程模型列表
		 * @return 结果集合
		 * @throws Exception
		 */
		public PageResult getDefineList(int intPageNO, int intPageSize)
				throws Exception {

			logger.info(WFControlBiz.class.getName()+",getDefineList 查询流程模型列表");
			
			OsWfdefineDao dao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
			//查询模型列表
			PageResult pr =dao.getDefineList(intPageNO, intPageSize);
			// The page's list is iterated directly, so the DAO must not return a null list.
			Iterator itor = pr.getList().iterator();
			ArrayList list = new ArrayList();
			//更改流程状态
			while (itor.hasNext())
			{
				OsWfdefine obj = (OsWfdefine)itor.next();
				// The state is set on the same object the DAO returned, so that object changes in
				// place.
				StateEnum state=getDefineState(obj.getId());
				obj.setState(state);
				list.add(obj);
			}
			//设置流程模型集合
			if (list.size()>0)
			{
				pr.setList(list);
				
			}
			return  pr;
		}
		
		/**
		 * 查询流程状态
		 * @return 流程状态
		 * @throws Exception
		 */
		public StateEnum getDefineState(long wfid)
				throws Exception {

			logger.info(WFControlBiz.class.getName()+",getDefineList 查询流程模型列表");
			OsWfdefineDao dao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
			return dao.getDefineState(wfid);
		}
		
		public Object getByPrimaryKey(Object object, Serializable pk) throws Exception{
			OsWfdefineDao dao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
			return dao.getByPrimaryKey(object, pk);
		}
		 /**
		  * The SQL text goes to the DAO exactly as given, and its result list is returned
		  * unchanged.
		  */
		 public List getList(String sql) throws Exception
		 {
			OsWfdefineDao dao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
			return dao.getList(sql);
		 }
		    public void add(Object obj) throws Exception{
		        OsWfdefineDao dao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
		        dao.add(obj);
		    }
		    public void update(Object o,Serializable primaryValues) throws Exception{
		        OsWfdefineDao dao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
		        dao.update(o,primaryValues);
		    }
		    
		    public void remove(Object obj) throws Exception {
		        OsWfdefineDao dao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
		        dao.remove(obj);
		    }
}

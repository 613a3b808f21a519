/*
 * Serves form definitions through the inherited Hibernate helpers: lookups by id lists, paged and
 * full listings, and add, update and delete. Loading a single form also walks its element
 * collection, so the form comes back with its elements read in.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.base.PageResult;
import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.entity.po.OsForms;
import com.iss.inut.workflow.webmanage.dao.OsFormsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Query;

/**
 * 数据层实现:OsFrom对象(表格定义实体)的处理类
 * 
 */
public class OsFormsDaoImpl extends BaseHibernateDao implements OsFormsDao {

    /**
     * Ids come as strings that are trimmed and parsed as long, so non-numeric text throws
     * NumberFormatException. An empty list returns null, and otherwise each row is an Object[] of
     * id and name.
     */
    public ArrayList queryFormsByFormIDs(ArrayList arrlist) throws Exception {

        ArrayList list = null;
        Query query = null;
        if (arrlist.size() > 0) {
            String strHQL = "SELECT distinct u.id,u.name FROM OsForms u WHERE u.id in (";
            String formIDs = "";

            for (int i = 0; i < arrlist.size(); i++) {
                formIDs = formIDs +
                        Long.parseLong(((String) arrlist.get(i)).trim()) + ",";
            }
            formIDs = formIDs.substring(0, formIDs.length() - 1);
            strHQL = strHQL + formIDs +
                    ")";
            query = super.createQuery(strHQL);
            if (query != null) {
                list = (ArrayList) query.list();
            }
        }
        return list;
    }

    public PageResult getFormList(int iPageNo, int iPageSize) throws Exception {
        String strQuery = "from OsForms";
        return this.getList(strQuery, iPageNo, iPageSize);

    }

    public List getFormList() throws Exception {
        return this.getList(new OsForms());
    }

    public OsForms getFormByFormID(long formID) throws Exception {

        OsForms forms = (OsForms) this.getByPrimaryKey(new OsForms(),
                new Long(formID));
        // Walking the elements makes Hibernate read the collection before the form is returned.
        Iterator itor = forms.getOsFormelementses().iterator();
		while (itor.hasNext()) {
            itor.next();
        } 
		return forms;

    }

    public void addForm(OsForms form) throws Exception {
        this.add(form);

    }

    public void deleteForm(long formID) throws Exception {
        // Loads the form through getFormByFormID so its elements are read before it is removed.
        OsForms obj=this.getFormByFormID(formID);
        this.remove(obj);
    }

    public void updateForm(OsForms form) throws Exception {
        this.saveOrUpdate(form);

    }

	/**
	 * Returns distinct id and name pairs of every form, one page at a time.
	 */
	public PageResult queryAllForm(HashMap map, int iPageNo, int iPageSize) throws Exception {
		String queryString = "SELECT distinct d.id,d.name FROM  OsForms d";
		return getList(queryString,iPageNo,iPageSize);
	}

}

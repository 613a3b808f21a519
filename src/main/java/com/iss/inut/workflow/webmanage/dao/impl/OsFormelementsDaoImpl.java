/*
 * Reads, adds, updates and deletes form element rows through the inherited Hibernate helpers,
 * either by element id or by the id of the form that owns them. Deleting loads the element first
 * and unlinks it from its form's element collection, so the in-memory form stays in step with the
 * database.
 */
package com.iss.inut.workflow.webmanage.dao.impl;

import com.iss.inut.db.hibernate.BaseHibernateDao;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.webmanage.dao.OsFormelementsDao;

import java.util.HashMap;
import java.util.List;

/**
 * 数据层实现:OsFormelements对象(表格元素实体)的处理类
 * 
 */
public class OsFormelementsDaoImpl extends BaseHibernateDao implements
        OsFormelementsDao {
    
    public List getElementsByFormID(long formID) throws Exception {
        // The where clause on f.id means only elements of that one form are returned.
        String strQuery = "select e from OsFormelements as e left join e.osForms as f where f.id=:id";
        HashMap temp = new HashMap();
        temp.put("id", new Long(formID));
        return this.getList(strQuery, temp);

    }

    public OsFormelements getElementByID(long elementID) throws Exception {
        return (OsFormelements) this.getByPrimaryKey(new OsFormelements(),
                new Long(elementID));
    }

    public void addElement(OsFormelements element) throws Exception {
        this.add(element);

    }

    public void deleteElement(long elementID) throws Exception {
        OsFormelements obj=this.getElementByID(elementID);
        // Removing the element from its form's collection first keeps the loaded form from still
        // listing the deleted element.
        obj.getOsForms().getOsFormelementses().remove(obj);
        this.remove(obj);

    }

    public void updateElement(OsFormelements element) throws Exception {
        this.saveOrUpdate(element);

    }

}

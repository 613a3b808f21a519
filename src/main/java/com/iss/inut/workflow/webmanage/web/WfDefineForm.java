/*
 * Form base class that gets an OsWfdefineDao from BaseObjectFactory when it is built and keeps it
 * in a protected field for subclasses.
 */
package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.webmanage.dao.OsWfdefineDao;

public class WfDefineForm extends BaseForm
{
  private static final long serialVersionUID = -251004695374767463L;
  protected OsWfdefineDao dao;

  public WfDefineForm()
  {
    this.dao = (OsWfdefineDao)BaseObjectFactory.getBaseObject(OsWfdefineDao.class);
  }
}

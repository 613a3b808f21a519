package com.iss.inut.workflow.webmanage.web;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.web.BaseForm;
import com.iss.inut.workflow.webmanage.dao.OsWfdefineDao;

/**
 * Form that gets its OsWfdefineDao from BaseObjectFactory when it is built, so subclasses can use
 * dao directly.
 */
public class WfDefineForm extends BaseForm
{
  private static final long serialVersionUID = -251004695374767463L;
  protected OsWfdefineDao dao;

  public WfDefineForm()
  {
    this.dao = ((OsWfdefineDao)BaseObjectFactory.getBaseObject(
      class$com$iss$inut$workflow$webmanage$dao$OsWfdefineDao == null ? (class$com$iss$inut$workflow$webmanage$dao$OsWfdefineDao = class$("com.iss.inut.workflow.webmanage.dao.OsWfdefineDao")) : class$com$iss$inut$workflow$webmanage$dao$OsWfdefineDao));
  }

  // Loads a class by name, turning a missing class into an Error
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Holds the dao's Class. It is null until the first constructor call fills it, and later forms
   * reuse it.
   */
  static Class class$com$iss$inut$workflow$webmanage$dao$OsWfdefineDao = null;
}

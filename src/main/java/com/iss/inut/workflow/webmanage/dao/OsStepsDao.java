/*
 * Declares step lookups keyed by workflow definition id and step code, returning either the name
 * or the step entity.
 */
package com.iss.inut.workflow.webmanage.dao;

import com.iss.inut.workflow.entity.po.OsSteps;

public interface OsStepsDao {

  public abstract String getStepName(long wfId,int stepCode) throws Exception;
  public abstract OsSteps getOsStepByWfIdAndStep(long wfId, int stepCode) throws Exception;
}

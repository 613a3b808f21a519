package com.iss.inut.workflow.ws;

/**
 * Implemented by IWorkflowSpecialImp, which reads steps and definitions through Hibernate.
 */
public abstract interface IWorkflowSpecial
{
  public abstract String getNextApprovalUserName(long entryID)
    throws Exception;

  public abstract boolean checkUserBeUsedInApproval(String userID)
    throws Exception;
}

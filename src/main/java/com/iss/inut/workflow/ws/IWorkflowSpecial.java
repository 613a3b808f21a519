/*
 * Looks up an entry's next approvers, and whether a user id takes part in approvals.
 */
package com.iss.inut.workflow.ws;

public interface IWorkflowSpecial
{
  public String getNextApprovalUserName(long entryID)
    throws Exception;

  public boolean checkUserBeUsedInApproval(String userID)
    throws Exception;
}

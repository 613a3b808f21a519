/*
 * Shared names for the workflow code: session keys for the logged-in user, request parameter names
 * for workflow data, numeric codes for step models and the paging parameters.
 */
package com.iss.inut.workflow.constants;

public class Constants
{

    public Constants()
    {

    }
    public static final String LOGIN_NAME  = "login_Name";
    public static final String LOGIN_OFFICE = "login_office";
    public static final String LOGIN_CLIENT = "login_client";

    /**
     * These values are the parameter names that ParamUtils reads. ParamUtils spells them as
     * literals, so a change here must be repeated there.
     */
    public static final String WF_INSTANCEID = "osentryId";
    public static final String WF_STEPID = "osStepId";
    public static final String WF_ACTIONID = "osActionId";
    public static final String WF_URL = "osUrl";
    public static final String WF_FORMNAME = "osFormName";
    public static final String WF_ADVISE = "osAdvise";
    public static final String WF_ISPASS = "osIsPass";
    public static final String WF_ISEND = "osIsEnd";
    public static final String WF_TASKID = "osTaskId";


    /**
     * wf流程定义文件里需要用到的global变量
     */
    public static final String WF_ISS_STEP = "iss.step";

    /**
     * Codes stored as long. Step types run from 0 to 5, and 1/0 pairs mark yes/no,
     * enabled/disabled and visible/hidden flags. Owner type 0 is an actor and 1 is a role.
     */
    public  static class ModelConsts {
      public static final long OsStep_type_start = 0;
      public static final long OsStep_type_process = 1;
      public static final long OsStep_type_split = 2;
      public static final long OsStep_type_join = 3;
      public static final long OsStep_type_subflow = 4;
      public static final long OsStep_type_end = 5;

      public static final long OsStep_sendmail_yes = 1;
      public static final long OsStep_sendmail_no = 0;

      public static final long OsStepforms_enable = 1;
      public static final long OsStepforms_disable = 0;

      public static final long OsStepforms_visible = 1;
      public static final long OsStepforms_invisible = 0;

      public static final long OsStepowns_ownerType_ACTOR = 0;
      public static final long OsStepowns_ownerType_ROLE = 1;

    }

    public static class PageConsts{
        /**
         * The dotted names address the pageResult property that BaseForm exposes.
         */
        public final static String PAGE_SIZE = "pageResult.pageSize";
        public final static String PAGE_NO = "pageResult.pageNo";
        public final static int DEFAULT_PAGE_SIZE = 10;
        public final static int DEFAULT_PAGE_NO = 0;
    }

}

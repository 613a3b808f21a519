/*
 * Holds the shared key names and default values that the workflow designer and its servlet use.
 * Model carries fixed attribute keys for a model, its nodes and its lines, plus the export data
 * kinds. SysInfo pairs a deserialization filter with resource and paging defaults, and BizInfo
 * pairs request parameter names with fields that hold the current values of those parameters. None
 * of the nested classes has any methods; code reads the fields directly.
 */
package com.iss.inut.workflow.designer.util;

import java.io.ObjectInputFilter;

public final class Constants {

    /**
     * Keys are prefixed by what they describe: "md-" for the model, "nd-" for a node and "ln-" for
     * a line, with "sub-" for subflow settings and "data-" for the export kinds.
     */
    public static class Model {

        // 模型action相关属性
        public static final String MODEL_ACTORS = "md-actors";

        public static final String MODEL_ROLES = "md-roles";

        public static final String MODEL_NAME = "md-name";

        public static final String MODEL_TYPE = "md-type";
        
        // 所属模块
        public static final String MODEL_BELONG = "md-belong";

        public static final String MODEL_FORM = "md-form";

        // 节点相关属性
        public static final String NODE_ACTORS = "nd-actors";

        public static final String NODE_ROLES = "nd-roles";

        public static final String NODE_NAME = "nd-name";

        public static final String NODE_NOTIFY = "nd-notify";

        public static final String NODE_DELAY = "nd-delay";

        public static final String SUB_TYPE = "sub-type";
        
        public static final String SUB_FLOW = "sub-flow";

        // 连线空间属性
        public static final int LINE_END = 0;

        public static final int LINE_NOTEND = 1;

        public static final String LINE_PASS = "0";

        public static final String LINE_NOTPASS = "1";

        public static final String LINE_TIMELIMIT = "ln-timelimit";

        public static final String LINE_TIMELTYPE = "ln-timetype";

        public static final String LINE_TYPE = "ln-type";

        public static final String LINE_DIRECTION = "ln-direction";

        public static final String LINE_ACTORS = "ln-actors";

        public static final String LINE_ROLES = "ln-roles";

        // 导出数据类型
        public static final String DATA_XML = "data-xml";

        public static final String DATA_IMAGE = "data-image";

    }

    /**
     * Apart from SERIAL_FILTER, these fields are not final, so any code in the JVM can reassign
     * them and every reader sees the change.
     */
    public static class SysInfo {
        /**
         * The classes that the designer and its servlet exchange as serialized objects; a stream
         * carrying any other class is refused.
         */
        public static final ObjectInputFilter SERIAL_FILTER = ObjectInputFilter.Config.createFilter(
                "com.iss.inut.workflow.designer.model.*;com.iss.inut.workflow.designer.util.WFException;"
                + "com.iss.inut.base.PageResult;java.lang.*;java.util.ArrayList;java.util.HashMap;"
                + "java.util.Map$Entry;java.util.Collections$EmptyList;org.xml.sax.*;!*");

        // 资源路径
        public static String RESOURCE_PATH = "res/";

        // 帮助文档
        public static String HELP_DOC = "help.html";

        /**
         * RESOURCE_PATH, HELP_DOC and METAL_THEME are plain names with no directory or URL logic
         * here.
         */
        public static String METAL_THEME = "metal.theme";

        public static String FAILURE_NET = "failure";

        public static String PAGE_NO = "PAGE_NO";

        public static String PAGE_SIZE = "PAGE_SIZE";

        /**
         * Fallbacks that match the PAGE_NO and PAGE_SIZE parameter names above: page 1, 10 rows.
         */
        public static int DEFAULT_PAGE_NO = 1;

        public static int DEFAULT_PAGE_SIZE = 10;
    }

    /**
     * Each PARAM_ constant names a parameter, and the non-final field of the same suffix below
     * holds that parameter's current value, for example PARAM_WFID with WFID.
     */
    public static class BizInfo {

        // 参数名称
        public final static String PARAM_ACTION = "ACTION";

        public final static String PARAM_USER = "USER";

        public final static String PARAM_HOST = "HOST";

        public final static String PARAM_WFSERVLET = "WFSERVLET";

        public final static String PARAM_WFID = "WFID";

        // 操作
        public final static String ACTION_NEW = "NEW";

        public final static String ACTION_EDIT = "EDIT";

        public final static String ACTION_TEMPLATE = "TEMPLATE";

        public final static String PARAM_OFFICEID = "OFFICEID";

        public final static String PARAM_CLIENTID = "CLIENTID";

        /**
         * These values are empty text by default, except ACTION, which defaults to ACTION_NEW, and
         * USER, which defaults to "1".
         */
        public static String WFID = "";

        public static String ACTION = ACTION_NEW;

        public static String USER = "1";

        public static String HOST = "";

        public static String WFSERVLET = "";

        public static String OFFICEID = "";

        public static String CLIENTID = "";

        /**
         * The value ends with "?", so a query string such as "ACTION=EDIT&WFID=7" can be appended
         * straight after it.
         */
        public static String WORKFLOW_SERVLET_URL = "http://localhost:8080/itreasury-loan/wfDesignerServlet?";
    }
}

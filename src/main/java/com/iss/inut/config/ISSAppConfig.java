/*
 * Startup hook that builds the Hibernate SessionFactory and then calls WFConfig.instance and
 * WFConfig.ReLoadConfigInfo, in that order. Any failure propagates to the caller.
 */
package com.iss.inut.config;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.workflow.ws.WFConfig;

/**
 * 应用配置：启动时建立Hibernate SessionFactory并读取 workflow.properties。
 */
public class ISSAppConfig {

    public static void load() throws Exception {
        HibernateSessionManager.getSessionFactory();
        WFConfig.instance();
        WFConfig.ReLoadConfigInfo();
    }
}

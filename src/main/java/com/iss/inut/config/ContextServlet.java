/*
 * Servlet whose init loads the application configuration once, when the container initializes it.
 */
package com.iss.inut.config;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 启动时加载应用配置的 Servlet。<br>
 * 
 * 
 */
public class ContextServlet extends HttpServlet {
    private static final long serialVersionUID = 7068712528455775875L;

    /*
     * （non-Javadoc）
     * 
     * @see javax.servlet.GenericServlet#init()
     */
    public void init() throws ServletException {
        try {
            ISSAppConfig.load();
        }
        catch (Exception e) {
            // Any load failure becomes a ServletException keeping the cause, and the success line
            // below is skipped.
            throw new ServletException("ISSAppConfig.load failed", e);
        }
        System.out.println("ISSAppConfig.load success");
    }
}

/*
 * Lets tests run Struts actions without a container, or a whole page through an embedded server. A
 * test fills params and sessionAttributes, calls run, then reads the returned forward name,
 * attributes, redirect and form. The request, session and response are dynamic proxies made on
 * each call but backed by the same three maps, so whatever the action stores survives for the test
 * to inspect. The Struts configuration and the embedded server are both built once and kept in
 * static fields shared by all instances. inTransaction wraps other database work in its own
 * Hibernate transaction.
 */
package com.iss.inut.web;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.itreasury.ebank.util.SessionOB;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.util.RequestUtils;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs a Ctrl method through struts-config.xml's action as Struts would, with an in-memory request,
 * session and response, and runs other work in a Hibernate transaction of its own.
 */
public class WebTestSupport {

    /**
     * Request parameters, one String value per name; run adds "operate" here.
     */
    public final Map params = new HashMap();
    /**
     * Request attributes; run clears them at the start of each call, whereas params and
     * sessionAttributes carry over between runs.
     */
    public final Map attributes = new HashMap();
    public final Map sessionAttributes = new HashMap();
    /**
     * The URL last passed to sendRedirect, or null when the latest run did not redirect.
     */
    public String redirect;
    public ActionForm form;
    /**
     * Parsed once and shared by every instance through the synchronized config().
     */
    private static ModuleConfig config;
    /** The web application's address, once page() has started it. */
    public static String pages;

    /** Logs the user in as doLogin does: a SessionOB of office 1 and client 1 under sessionMng. */
    public WebTestSupport loggedIn(long userId) {
        // Office and client are both fixed at 1, whatever user id is given.
        SessionOB ob = new SessionOB();
        ob.m_lUserID = userId;
        ob.m_lOfficeID = 1;
        ob.m_lClientID = 1;
        sessionAttributes.put("sessionMng", ob);
        return this;
    }

    public WebTestSupport param(String name, String value) {
        params.put(name, value);
        return this;
    }

    /**
     * Runs an action path of WEB-INF/struts-config.xml as Struts does: its action class, a new form
     * bean of its form-bean type (kept in form) filled from the parameters, and its forwards;
     * returns the name of the forward found, or null.
     */
    public String run(String path, String operate) throws Exception {
        // Overwrites any earlier operate value, so one instance can call several methods of the
        // same action in turn.
        params.put("operate", operate);
        attributes.clear();
        ActionMapping mapping = (ActionMapping) config().findActionConfig(path);
        // A new form of the mapping's form-bean type is made on each run, then filled from the
        // parameters through the request proxy.
        form = RequestUtils.createActionForm(request(), mapping, config(), null);
        RequestUtils.populate(form, request());
        // Stored under the mapping's attribute name, which is where the action or a later lookup
        // finds its form in request scope.
        attributes.put(mapping.getAttribute(), form);
        redirect = null;
        // A fresh action instance is made on every run, so no action state carries over between
        // runs.
        Action action = (Action) Class.forName(mapping.getType()).newInstance();
        ActionForward fwd = action.execute(mapping, form, request(), response());
        // Returns the name of the forward, or null when the action returns no forward at all.
        return fwd == null ? null : fwd.getName();
    }

    /** The module configuration, read as ActionServlet reads it (validated against the DTD). */
    private static synchronized ModuleConfig config() throws Exception {
        if (config == null) {
            ModuleConfig read = new ModuleConfigImpl("");
            Digester digester = new Digester();
            digester.setValidating(true);
            // Maps the Struts 1.2 public DTD id to the copy inside the Struts jar, so validation
            // needs no network access.
            digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.2//EN",
                    ActionServlet.class.getResource("/org/apache/struts/resources/struts-config_1_2.dtd").toString());
            digester.push(read);
            digester.addRuleSet(new ConfigRuleSet());
            digester.parse(new File("src/main/webapp/WEB-INF/struts-config.xml"));
            // Freezing makes the configuration read-only before it is shared by all later calls.
            read.freeze();
            config = read;
        }
        return config;
    }

    /**
     * The page at path (below the context path) as a browser gets it from the whole web
     * application (web.xml, the actions and the JSPs) after logging in as loginName.
     */
    public static String page(String loginName, String path) throws Exception {
        // The server starts on the first call only and is never stopped, so later calls in the
        // same JVM reuse it.
        if (pages == null) {
            // Port 0 lets the system pick a free port; the chosen one is read back afterwards.
            Server server = new Server(0);
            WebAppContext app = new WebAppContext("src/main/webapp", "/itreasury-loan");
            // Classes from the test classpath win over those in the web application, so both sides
            // see the same classes and configuration.
            app.setParentLoaderPriority(true);
            // Registers Jasper's initializer so JSPs are compiled and served by the embedded
            // server.
            app.setAttribute("org.eclipse.jetty.containerInitializers",
                    Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
            app.addBean(new ServletContainerInitializersStarter(app), true);
            server.setHandler(app);
            server.start();
            pages = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/itreasury-loan/";
        }
        // A new cookie store on each call gives every page fetch its own login session.
        HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        // Logs in through doLogin with the fixed password 123456; the response is discarded, and
        // only the session cookie it sets is kept for the next request.
        browser.send(HttpRequest.newBuilder(URI.create(pages + "userManager.do"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(BodyPublishers.ofString("operate=doLogin&user.password=123456&user.loginName=" + loginName)).build(),
                BodyHandlers.discarding());
        // The body is returned whatever the status code, so an error page comes back as text too.
        return browser.send(HttpRequest.newBuilder(URI.create(pages + path)).build(), BodyHandlers.ofString()).body();
    }

    /**
     * Only attribute get, set and remove are handled; any other method returns null, which throws
     * a NullPointerException for methods with a primitive return type.
     */
    public HttpSession session() {
        return (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpSession.class },
                (p, m, a) -> {
                    switch (m.getName()) {
                    case "getAttribute": return sessionAttributes.get(a[0]);
                    case "setAttribute": sessionAttributes.put(a[0], a[1]); return null;
                    case "removeAttribute": sessionAttributes.remove(a[0]); return null;
                    default: return null;
                    }
                });
    }

    public HttpServletRequest request() {
        return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class }, (p, m, a) -> {
                    switch (m.getName()) {
                    case "getParameter": return params.get(a[0]);
                    // Each parameter has at most one value, so this is a one-element array, or
                    // null when the name is absent.
                    case "getParameterValues": return params.containsKey(a[0]) ? new String[] { (String) params.get(a[0]) } : null;
                    case "getParameterNames": return Collections.enumeration(params.keySet());
                    case "getParameterMap": return params;
                    case "getAttribute": return attributes.get(a[0]);
                    case "setAttribute": attributes.put(a[0], a[1]); return null;
                    case "removeAttribute": attributes.remove(a[0]); return null;
                    // A new proxy on each call, but it reads and writes the same sessionAttributes
                    // map.
                    case "getSession": return session();
                    case "getContextPath": return "/itreasury-loan";
                    case "getServerName": return "localhost";
                    // Fixed address parts, enough for Struts to build URLs for forwards and
                    // redirects.
                    case "getServerPort": return 8080;
                    case "getScheme": return "http";
                    default: return null;
                    }
                });
    }

    public HttpServletResponse response() {
        return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletResponse.class }, (p, m, a) -> {
                    // The redirect is only recorded; nothing is written and the call returns null.
                    if (m.getName().equals("sendRedirect")) {
                        redirect = (String) a[0];
                    } else if (m.getName().equals("encodeURL") || m.getName().equals("encodeRedirectURL")) {
                        // URLs come back unchanged, so no session id is added to links.
                        return a[0];
                    }
                    return null;
                });
    }

    public interface Work {
        Object run() throws Exception;
    }

    /** Runs work in its own transaction, committed, with the session closed afterwards. */
    public static Object inTransaction(Work work) throws Exception {
        // Runs on the current session; if work or commit throws, the catch rolls back and
        // rethrows, and the finally closes the session in every case.
        net.sf.hibernate.Transaction tx = HibernateSessionManager.currentSession().beginTransaction();
        try {
            Object result = work.run();
            tx.commit();
            return result;
        } catch (Exception e) {
            tx.rollback();
            throw e;
        } finally {
            HibernateSessionManager.closeSession();
        }
    }
}

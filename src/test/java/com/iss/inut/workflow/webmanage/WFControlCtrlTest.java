/*
 * Exercises the workflow control centre Ctrl (/WFCtrl) against a real definition. Before each test
 * the engine test's approval workflow is stored with office and client 1; after the test that
 * definition is deleted together with its entries and their property sets. Helpers build requests
 * for the definition or one of its entries, read the definition's listed state and the entry list,
 * and start new instances. The single test takes an entry and then the whole definition through
 * start, form redirects, suspend, resume, trace and stop, checking each state as the lists show
 * it.
 */
package com.iss.inut.workflow.webmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.engine.WorkflowEngineTest;
import com.iss.inut.workflow.entity.po.AbstractStep;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.entity.po.OsWfentry;
import com.iss.inut.workflow.webmanage.bizlogic.PropertySetBiz;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WFControlCtrlTest {

    /**
     * Id of the definition stored in addDefinition. Every helper and removeDefinition use it, so
     * it must be set before any of them runs.
     */
    private long wfId;

    private WebTestSupport onDefine() {
        return new WebTestSupport().loggedIn(1).param("selectedDefineID", String.valueOf(wfId));
    }

    /**
     * Builds on onDefine, so every entry request carries both the definition id and the entry id.
     */
    private WebTestSupport onEntry(long entryId) {
        return onDefine().param("selectedEntryID", String.valueOf(entryId));
    }

    /** The state of the definition as the control centre lists it. */
    private String defineState() throws Exception {
        // Scans up to 1000 definitions in one page and returns the state's meaning for wfId, or
        // null when that definition is not listed.
        WebTestSupport web = new WebTestSupport().loggedIn(1).param("pageResult.pageSize", "1000");
        assertEquals("DefineList", web.run("/WFCtrl", "toDefault"));
        for (Iterator i = ((PageResult) web.attributes.get("pageResult")).getList().iterator(); i.hasNext();) {
            OsWfdefine define = (OsWfdefine) i.next();
            if (define.getId() == wfId) {
                return define.getState().getMeaning();
            }
        }
        return null;
    }

    /** The entries of the definition as the control centre lists them, newest first. */
    private List entries() throws Exception {
        WebTestSupport web = onDefine().param("pageResult.pageSize", "1000");
        assertEquals("EntryList", web.run("/WFCtrl", "showEntryList"));
        return ((PageResult) web.attributes.get("pageResult")).getList();
    }

    private long startInstance() throws Exception {
        WebTestSupport web = onDefine();
        web.run("/WFCtrl", "startUpDefine");
        // Starting answers with a redirect to this definition's entry list; only the start of that
        // URL is checked.
        assertTrue(web.redirect.startsWith("WFCtrl.do?operate=showEntryList&selectedDefineID=" + wfId));
        // The id returned here is read from the request attribute named selectedDefineID, and the
        // test uses it as the entry id from here on.
        return ((Long) web.attributes.get("selectedDefineID")).longValue();
    }

    /** The engine's approval workflow (apply, approve, end) as a definition of office 1. */
    @Before
    public void addDefinition() throws Exception {
        wfId = ((Long) WebTestSupport.inTransaction(() -> {
            long id = WorkflowEngineTest.define("approve.xml", 0);
            // The definition is loaded and changed in the same transaction, with no save call, so
            // Hibernate writes office and client 1 when inTransaction commits.
            OsWfdefine define = (OsWfdefine) HibernateSessionManager.currentSession().load(OsWfdefine.class, new Long(id));
            define.setOfficeid("1");
            define.setClientid("1");
            return new Long(id);
        })).longValue();
    }

    @After
    public void removeDefinition() throws Exception {
        WebTestSupport.inTransaction(() -> {
            Session s = HibernateSessionManager.currentSession();
            Long id = new Long(wfId);
            // Property sets are deleted first because their subquery finds them through the
            // entries that the next statement removes. The definition goes last, after the rows
            // that point at it.
            s.delete("from OsPropertyset p where p.entryId in (select e.id from OsWfentry e where e.osWfdefine.id = ?)", id, Hibernate.LONG);
            s.delete("from OsWfentry e where e.osWfdefine.id = ?", id, Hibernate.LONG);
            s.delete("from OsWfdefine d where d.id = ?", id, Hibernate.LONG);
            return null;
        });
    }

    @Test
    public void startSuspendResumeStopAndTraceEntriesAndDefinitions() throws Exception {
        // A freshly stored definition lists as created and becomes activated once an instance has
        // been started.
        assertEquals("created", defineState());
        long entry = startInstance();
        // the task id the property set needs comes with the start
        assertEquals("0", WebTestSupport.inTransaction(() -> HibernateSessionManager.currentSession().find(
                "select p.valueString from OsPropertyset p where p.entryId = ? and p.propertyKey = 'osTaskId'",
                new Long(entry), Hibernate.LONG).get(0)));
        // Because the list is newest first, the entry just started is at index 0, and it sits in
        // the first step.
        OsWfentry listed = (OsWfentry) entries().get(0);
        assertEquals(entry, listed.getId());
        assertEquals("apply", ((OsCurrentstep) listed.getOsCurrentsteps().get(0)).getStepName());
        assertEquals("activated", defineState());

        // a stored form URL with a query gets the entry and step after '&'
        String url = "http://localhost:8080/itreasury-loan/testCtrl.do?operate=modifyTestData&ID=301";
        Map form = new HashMap();
        form.put("osTaskId", "0");
        form.put("osUrl", url);
        // Stores the form under action 0, the action code the toTransactionForm request below
        // names.
        WebTestSupport.inTransaction(() -> {
            ((PropertySetBiz) BaseObjectFactory.getBaseObject(PropertySetBiz.class)).setPropertySet(entry, 0, form);
            return null;
        });
        // The stored URL already has a query, so the entry and step ids are appended with '&'
        // rather than '?'.
        WebTestSupport open = onEntry(entry).param("selectedActionCode", "0").param("selectedStepCode", "10");
        open.run("/WFCtrl", "toTransactionForm");
        assertEquals(url + "&osentryId=" + entry + "&osStepId=10", open.redirect);
        // a form URL within the application keeps the scheme of the request
        form.put("osUrl", "/workflow/jsp/test/test.jsp");
        // This form is stored under action 11, so the action-11 request below finds this relative
        // URL and not the one stored above.
        WebTestSupport.inTransaction(() -> {
            ((PropertySetBiz) BaseObjectFactory.getBaseObject(PropertySetBiz.class)).setPropertySet(entry, 11, form);
            return null;
        });
        // Wraps the plain request in a proxy that answers getScheme with "https" and passes every
        // other call through, so the test can see that the redirect's scheme follows the request.
        WebTestSupport secure = new WebTestSupport() {
            public HttpServletRequest request() {
                HttpServletRequest plain = super.request();
                return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
                        (p, m, a) -> m.getName().equals("getScheme") ? "https" : m.invoke(plain, a));
            }
        };
        secure.loggedIn(1).param("selectedEntryID", "" + entry).param("selectedActionCode", "11").param("selectedStepCode", "10");
        secure.run("/WFCtrl", "toTransactionForm");
        // Host, port and context come from the request, and the relative URL gets '?' because it
        // has no query of its own.
        assertEquals("https://localhost:8080/itreasury-loan/workflow/jsp/test/test.jsp?osentryId=" + entry + "&osStepId=10", secure.redirect);

        // Suspending and then starting the same entry moves it from suspended back to activated;
        // each check reads the list again.
        onEntry(entry).run("/WFCtrl", "suspendEntry");
        assertEquals("suspended", ((OsWfentry) entries().get(0)).getMyState().getMeaning());
        onEntry(entry).run("/WFCtrl", "startUpEntry");
        assertEquals("activated", ((OsWfentry) entries().get(0)).getMyState().getMeaning());

        WebTestSupport web = onEntry(entry);
        assertEquals("TraceStepList", web.run("/WFCtrl", "traceEntry"));
        // The trace lists the entry's steps, beginning with the first step.
        assertEquals("apply", ((AbstractStep) ((List) web.attributes.get("steplist")).get(0)).getStepName());

        onEntry(entry).run("/WFCtrl", "stopEntry");
        assertEquals("killed", ((OsWfentry) entries().get(0)).getMyState().getMeaning());

        // A second instance gives suspendDefine and stopDefine a live entry to act on. After
        // stopDefine the newest entry is still that second one, now killed, and the definition
        // lists as completed.
        long second = startInstance();
        assertEquals("Refresh", onDefine().run("/WFCtrl", "suspendDefine"));
        assertEquals("suspended", ((OsWfentry) entries().get(0)).getMyState().getMeaning());
        assertEquals("Refresh", onDefine().run("/WFCtrl", "stopDefine"));
        assertEquals(second, ((OsWfentry) entries().get(0)).getId());
        assertEquals("killed", ((OsWfentry) entries().get(0)).getMyState().getMeaning());
        assertEquals("completed", defineState());

        web = new WebTestSupport().loggedIn(1);
        assertEquals("SelectUser", web.run("/WFCtrl", "selectAllUserLNList"));
        // Only a lower bound is checked here.
        assertTrue(((PageResult) web.attributes.get("pageResult")).getRecTotal() >= 4);
    }
}

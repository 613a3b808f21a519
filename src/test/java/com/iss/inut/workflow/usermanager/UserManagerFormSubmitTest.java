/*
 * Checks the userManager path that starts a workflow from a form with no business record.
 * doFormSubmit starts an instance of approve.xml for the user id held in login_Name. doAction then
 * records the advice of action 11. Both the start and the action store an osUrl property, and the
 * test expects these to be absolute URLs of the test pages. The first helper requires every query
 * to return exactly one row.
 */
package com.iss.inut.workflow.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.engine.WorkflowEngineTest;
import com.iss.inut.workflow.entity.po.OsCurrentstep;

import java.util.List;

import net.sf.hibernate.Hibernate;

import org.junit.Test;

/** A workflow started from a form alone, and its action: the stored form URLs are absolute. */
public class UserManagerFormSubmitTest {

    @Test
    public void formStartsAWorkflowAndItsActionStoresTheAdvice() throws Exception {
        long wf = (Long) WebTestSupport.inTransaction(() -> WorkflowEngineTest.define("approve.xml", 0));
        WebTestSupport web = new WebTestSupport();
        // The session holds only the user id under login_Name, with no SessionOB.
        web.sessionAttributes.put("login_Name", "2");
        assertEquals("tocurrentsteplist", web.param("wfid", String.valueOf(wf)).param("amount", "5000")
                .run("/userManager", "doFormSubmit"));
        // The definition was just created, so its single entry is the instance this call started.
        Long entry = (Long) first("select e.id from OsWfentry e where e.osWfdefine.id=?", wf);
        assertEquals("http://localhost:8080/itreasury-loan/workflow/jsp/test/test1.jsp",
                first("select p.valueString from OsPropertyset p where p.propertyKey='osUrl' and p.entryId=?", entry));

        OsCurrentstep step = (OsCurrentstep) first("from OsCurrentstep c where c.osWfentry.id=?", entry);
        // the form-only task's page shows only what userManager.do's doAction takes
        String page = WebTestSupport.page("zhang", "workflow/jsp/test/test.jsp?osentryId=" + entry + "&osStepId=10&osTaskId=" + step.getId());
        // The page offers the advice field but no amount input.
        assertTrue(page.contains("name='osAdvise'"));
        assertFalse(page.contains("name=\"amount\""));
        // Clearing the parameters keeps wfid and amount from the first call out of doAction, while
        // the session attributes are reused.
        web.params.clear();
        web.param("osentryId", entry.toString()).param("osTaskId", String.valueOf(step.getId()))
                .param("osActionId", "11").param("osAdvise", "from the form").run("/userManager", "doAction");
        // The action's properties are told apart from the start's by actionCode 11, so each query
        // still matches one row.
        assertEquals("from the form", first("select p.valueString from OsPropertyset p where p.propertyKey='osAdvise'"
                + " and p.actionCode=11 and p.entryId=?", entry));
        // The action stores the page it was run from, test.jsp, while the start stored test1.jsp.
        assertEquals("http://localhost:8080/itreasury-loan/workflow/jsp/test/test.jsp", first(
                "select p.valueString from OsPropertyset p where p.propertyKey='osUrl' and p.actionCode=11 and p.entryId=?", entry));
    }

    /**
     * Requires exactly one row, so a missing or duplicated property fails at the query rather than
     * at a later cast.
     */
    private static Object first(String hql, long param) throws Exception {
        return WebTestSupport.inTransaction(() -> {
            List list = HibernateSessionManager.currentSession().find(hql, Long.valueOf(param), Hibernate.LONG);
            assertEquals(1, list.size());
            return list.get(0);
        });
    }
}

/*
 * Runs the task-list controllers for to-do, done, finished and searched steps against one workflow
 * definition that setUp creates. A local GreenMail SMTP server catches the mail that step 20
 * sends. Each test starts its own instance through WFControlBiz with a distinct sqNo, from A1 to
 * A10. Because of this, tests can share the definition and pick their own row out of a listing by
 * entry id with find. The helpers start, submit and currentStepId drive the engine and the
 * doAction controller the way the pages do, and propertySets reads the inputs stored for each
 * action.
 */
package com.iss.inut.workflow.webmanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.iss.inut.base.PageResult;
import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.engine.WorkflowEngineTest;
import com.iss.inut.workflow.entity.po.AbstractStep;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsRighttransfer;
import com.iss.inut.workflow.entity.po.OsStepowns;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz;
import com.iss.inut.workflow.webmanage.bizlogic.PropertySetBiz;
import com.iss.inut.workflow.webmanage.bizlogic.WFControlBiz;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Session;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The task pages' controllers run through BaseAction: the engine's approve.xml with step 10 owned by
 * zhang (2) and step 20 by li (3, mailed), actions 21 and 22 with ispass 1 and 0.
 */
public class TaskPagesTest {

    /**
     * The form page stored as osUrl at start. It already has a query string, so the redirects to
     * it append task parameters beginning with &.
     */
    private static final String URL = "http://localhost/itreasury-loan/form.jsp?id=1";
    /**
     * Date filters are sent as yyyy-MM-dd text; using today for both ends covers instances started
     * during the test run.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private static GreenMail mail;
    private static long wfId;

    @BeforeClass
    public static void setUp() throws Exception {
        // Binding port 0 lets the system pick a free port, and the socket is closed at once so
        // GreenMail can bind that port.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        mail = new GreenMail(new ServerSetup(port, "localhost", "smtp"));
        mail.start();
        mail.setUser("workflow@localhost", "workflow", "workflow");
        // mail.smtp.port is the JavaMail property for the SMTP port, so mail sent by the workflow
        // reaches the test server.
        System.setProperty("mail.smtp.port", String.valueOf(port));
        // Created after the mail setup and shared by every test through wfId.
        wfId = ((Long) WebTestSupport.inTransaction(TaskPagesTest::define)).longValue();
    }

    @AfterClass
    public static void tearDown() {
        mail.stop();
    }

    @Test
    public void toDoListShowsTheOwnersTask() throws Exception {
        long entry = start("A1");
        WebTestSupport web = as(2);
        assertEquals("currentstepList", web.run("/currentStep", "selectCurrentStepList"));
        AbstractStep step = find(web, entry);
        assertEquals("apply", step.getStepName());
        // an end date of today takes in the whole day
        web = as(2).param("strbegindate", TODAY).param("strenddate", TODAY);
        assertEquals("currentstepList", web.run("/currentStep", "selListByCondition"));
        assertEquals("apply", find(web, entry).getStepName());
        // the page offers the actions of the task's step alone
        String page = WebTestSupport.page("zhang", "currentStep.do?operate=selectCurrentStepList&pageResult.pageSize=1000");
        // Cuts the page from this entry's hidden osentryId field to the end of its action list, so
        // the checks see only that row's options. The large page size keeps the row on the page.
        String row = page.substring(page.indexOf("name=\"osentryId\" value=\"" + entry + "\""));
        row = row.substring(0, row.indexOf("</select>"));
        // Action 11 belongs to step 10, the current step, while 21 belongs to step 20 and must not
        // be offered.
        assertTrue(row.contains("<option value=\"11\">submit</option>"));
        assertFalse(row.contains("<option value=\"21\">"));
    }

    @Test
    public void delegateSeesTheDelegatorsTask() throws Exception {
        long entry = start("A2");
        // A right transfer between users 2 and 4, valid from one day (86400000 ms) before now to
        // one day after, so it is in force while the test runs.
        OsRighttransfer right = new OsRighttransfer("2", "4", new Date(System.currentTimeMillis() - 86400000L),
                new Date(System.currentTimeMillis() + 86400000L), 1, new Date(), "1", null, null, null);
        WebTestSupport.inTransaction(() -> HibernateSessionManager.currentSession().save(right));
        try {
            WebTestSupport web = as(4);
            web.run("/currentStep", "selectCurrentStepList");
            assertEquals("apply", find(web, entry).getStepName());
        } finally {
            WebTestSupport.inTransaction(() -> { HibernateSessionManager.currentSession().delete(right); return null; });
        }
    }

    @Test
    public void openingATaskRedirectsToItsForm() throws Exception {
        long entry = start("A3");
        long task = currentStepId(entry);
        WebTestSupport web = as(2).param("osentryId", "" + entry).param("osActionId", "0").param("osStepId", "10")
                .param("osTaskId", "" + task);
        web.run("/currentStep", "toTransactionForm");
        // The redirect is the stored osUrl with entry, step and task appended after its existing
        // id parameter.
        assertEquals(URL + "&osentryId=" + entry + "&osStepId=10&osTaskId=" + task, web.redirect);
    }

    @Test
    public void actionStoresTheAdviceAndMailsTheNextOwner() throws Exception {
        long entry = start("A4");
        // submit runs action 11, which moves the instance to step 20; that step is owned by user 3
        // and sends mail.
        long task = submit(entry);
        // The history property set of action 11 holds the advice and the task id that the form
        // sent.
        Map advice = (Map) WebTestSupport.inTransaction(() -> propertySets().getHistoryPropertySet(entry, 11));
        assertEquals("looks fine", advice.get("osAdvise"));
        assertEquals("" + task, advice.get("osTaskId"));
        // Waits up to 5000 ms for at least one message to arrive.
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        boolean toLi = false;
        // Other tests' submits send mail to the same server, so any message whose first recipient
        // is step 20's owner counts.
        for (int i = 0; i < mail.getReceivedMessages().length; i++) {
            toLi |= "li@localhost".equals(mail.getReceivedMessages()[i].getAllRecipients()[0].toString());
        }
        assertTrue(toLi);
    }

    @Test
    public void doneListShowsTheStepAndOpensItsForm() throws Exception {
        long entry = start("A5");
        long task = submit(entry);
        WebTestSupport web = as(2);
        assertEquals("historystepList", web.run("/historyStep", "selectHistoryStepList"));
        assertEquals("apply", find(web, entry).getStepName());
        web = as(2).param("strbegindate", TODAY).param("strenddate", TODAY);
        assertEquals("historystepList", web.run("/historyStep", "selListByCondition"));
        assertEquals("apply", find(web, entry).getStepName());
        // A done task opens its form with the action that was taken, so osActionId 11 appears in
        // the redirect between step and task.
        web = as(2).param("osentryId", "" + entry).param("osActionId", "11").param("osStepId", "10").param("osTaskId", "" + task);
        web.run("/historyStep", "toDisplayForm");
        assertEquals(URL + "&osentryId=" + entry + "&osStepId=10&osActionId=11&osTaskId=" + task, web.redirect);
    }

    @Test
    public void stepsOfFinishedProcessesAreListed() throws Exception {
        long entry = start("A6");
        submit(entry);
        // User 3 now owns step 20 and takes action 21 on it, after which the entry is expected in
        // the finished list with approve as its step.
        WebTestSupport web = as(3).param("osentryId", "" + entry).param("osActionId", "21")
                .param("osTaskId", "" + currentStepId(entry)).param("osAdvise", "agreed");
        web.run("/currentStep", "doAction");
        web = as(3);
        assertEquals("StepList", web.run("/tranOver", "toDefault"));
        assertEquals("approve", find(web, entry).getStepName());
        // The finished list filters on the step's finish date, given as start and end of today.
        web = as(3).param("pdcStepFinishDate.startDate", TODAY).param("pdcStepFinishDate.endDate", TODAY);
        assertEquals("StepList", web.run("/tranOver", "search"));
        assertEquals("approve", find(web, entry).getStepName());
    }

    @Test
    public void searchFindsTheTaskByWorkflowAndBusinessFields() throws Exception {
        long entry = start("A7");
        // Workflow fields carry the wf: prefix and business inputs the biz: prefix. The result
        // rows are maps keyed by the bare field names, plus taskid.
        WebTestSupport web = as(2).param("wf:entryid", "" + entry).param("wf:status", "Queued").param("wf:wfname", "approve.xml")
                .param("wf:stepname", "").param("wf:caller", "").param("wf:startDate", TODAY).param("wf:endDate", TODAY)
                .param("biz:sqNo", "A7");
        assertEquals("availableStepList", web.run("/wfSearch", "queryCurrentStepList"));
        List list = ((PageResult) web.attributes.get("pageResult")).getList();
        assertEquals(1, list.size());
        Map row = (Map) list.get(0);
        assertEquals(Long.valueOf(entry), row.get("entryid"));
        assertEquals("Queued", row.get("status"));
        assertEquals("apply", row.get("stepname"));
        assertNull(row.get("caller"));
        assertEquals("A7", row.get("sqNo"));
        assertEquals(Long.valueOf(currentStepId(entry)), row.get("taskid"));
        // The rendered list links the row to its task, with the & written as &amp; in the HTML.
        assertTrue(WebTestSupport.page("zhang", "wfSearch.do?operate=queryCurrentStepList&wf:entryid=" + entry)
                .contains("&amp;osTaskId=" + currentStepId(entry) + "\""));
        // a condition that adds no column of its own
        web = as(2).param("wf:endDate", TODAY);
        assertEquals("availableStepList", web.run("/wfSearch", "queryCurrentStepList"));
        assertTrue(((PageResult) web.attributes.get("pageResult")).getRecTotal() > 0);
        // a business field left blank shows the task's own value, once
        web = as(2).param("wf:entryid", "" + entry).param("biz:sqNo", "");
        web.run("/wfSearch", "queryCurrentStepList");
        list = ((PageResult) web.attributes.get("pageResult")).getList();
        // One row shows that a blank business field neither drops the task nor repeats it.
        assertEquals(1, list.size());
        assertEquals("A7", ((Map) list.get(0)).get("sqNo"));
    }

    @Test
    public void availableActionsComeInIspassOrder() throws Exception {
        long entry = start("A8");
        submit(entry);
        // The step map is keyed by iss.step with the code as text, here step 20, where submit left
        // the instance.
        Map step = new HashMap();
        step.put("iss.step", "20");
        List actions = (List) WebTestSupport.inTransaction(() -> ((CurrentStepBiz) BaseObjectFactory
                .getBaseObject(CurrentStepBiz.class)).getAvailableActions("3", entry, step));
        // Action 22 has ispass 0 and action 21 has 1, so 22 coming first shows the actions are
        // ordered by ascending ispass.
        assertEquals(22, ((OsAction) actions.get(0)).getCode());
        assertEquals(21, ((OsAction) actions.get(1)).getCode());
    }

    @Test
    public void currentPropertySetHoldsEveryInputOfTheLatestAction() throws Exception {
        long entry = start("A9");
        Map current = (Map) WebTestSupport.inTransaction(() -> propertySets().getCurrentPropertySet(entry));
        // start stores four inputs (osTaskId, osUrl, amount and sqNo), so the current set holds
        // exactly those.
        assertEquals(4, current.size());
    }

    @Test
    public void longTextsAndByteArraysReadBackAsStored() throws Exception {
        long entry = start("A10");
        Map inputs = new HashMap();
        inputs.put("osTaskId", "" + currentStepId(entry));
        // A 300-character text, a byte array and an empty string must each read back unchanged
        // from both the history set and the current set.
        inputs.put("osAdvise", "a".repeat(300));
        inputs.put("sign", new byte[] { 1, 2 });
        inputs.put("remark", "");
        // Stored as action 11 even though the instance has not taken it, so the history read for
        // action 11 finds these inputs.
        WebTestSupport.inTransaction(() -> { propertySets().setPropertySet(entry, 11, inputs); return null; });
        Map history = (Map) WebTestSupport.inTransaction(() -> propertySets().getHistoryPropertySet(entry, 11));
        Map current = (Map) WebTestSupport.inTransaction(() -> propertySets().getCurrentPropertySet(entry));
        for (Map read : new Map[] { history, current }) {
            assertEquals("a".repeat(300), read.get("osAdvise"));
            assertArrayEquals(new byte[] { 1, 2 }, (byte[]) read.get("sign"));
            assertEquals("", read.get("remark"));
        }
    }

    private static WebTestSupport as(long userId) {
        return new WebTestSupport().loggedIn(userId);
    }

    private static PropertySetBiz propertySets() {
        return (PropertySetBiz) BaseObjectFactory.getBaseObject(PropertySetBiz.class);
    }

    /** Zhang starts an instance with the form's URL, an amount that needs approval and a number. */
    private static long start(String no) throws Exception {
        Map inputs = new HashMap();
        // A task id of 0 is passed because the instance has no step yet.
        inputs.put("osTaskId", "0");
        inputs.put("osUrl", URL);
        inputs.put("amount", "5000");
        inputs.put("sqNo", no);
        // initialize is called with user 2, the shared definition and 0 as its third argument, and
        // it returns the new entry's id.
        return ((Long) WebTestSupport.inTransaction(() -> Long.valueOf(((WFControlBiz) BaseObjectFactory
                .getBaseObject(WFControlBiz.class)).initialize("2", wfId, 0, inputs)))).longValue();
    }

    /** Zhang submits step 10 with an advice, as the to-do list's form does; returns the task. */
    private static long submit(long entry) throws Exception {
        // The current step's id is read before doAction, because the action moves the instance off
        // that step.
        long task = currentStepId(entry);
        WebTestSupport web = as(2).param("osentryId", "" + entry).param("osActionId", "11").param("osStepId", "10")
                .param("osTaskId", "" + task).param("osUrl", URL).param("osAdvise", "looks fine").param("amount", "5000");
        web.run("/currentStep", "doAction");
        return task;
    }

    private static long currentStepId(long entry) throws Exception {
        // Expects the entry to have a current step; get(0) throws when the list is empty, such as
        // after the instance has finished.
        return ((Long) WebTestSupport.inTransaction(() -> HibernateSessionManager.currentSession()
                .find("select s.id from OsCurrentstep s where s.osWfentry.id=" + entry).get(0))).longValue();
    }

    /**
     * Returns the step row for the given entry from the pageResult the last run put on the
     * request, or fails the test if the entry is not on that page.
     */
    private static AbstractStep find(WebTestSupport web, long entry) {
        for (Iterator it = ((PageResult) web.attributes.get("pageResult")).getList().iterator(); it.hasNext();) {
            AbstractStep step = (AbstractStep) it.next();
            if (step.getOsWfentry().getId() == entry) {
                return step;
            }
        }
        throw new AssertionError("entry " + entry + " is not listed");
    }

    /** The engine's approve.xml as a definition, with owners, mail on step 20 and ispass. */
    private static Object define() throws Exception {
        long id = WorkflowEngineTest.define("approve.xml", 0);
        Session session = HibernateSessionManager.currentSession();
        for (Iterator it = session.find("from OsSteps s where s.osWfdefine.id=" + id).iterator(); it.hasNext();) {
            OsSteps step = (OsSteps) it.next();
            // Only step 20 sends mail.
            step.setSendmail(Long.valueOf(step.getCode() == 20 ? 1 : 0));
            // Step 10 is owned by user 2 and every other step except 30 by user 3, so step 30 gets
            // no owner.
            if (step.getCode() != 30) {
                session.save(new OsStepowns(step, step.getCode() == 10 ? "2" : "3", 0, 0));
            }
        }
        for (Iterator it = session.find("from OsAction a where a.osWfdefine.id=" + id).iterator(); it.hasNext();) {
            OsAction action = (OsAction) it.next();
            // Action 21 gets ispass 1 and every other action gets 0, which is the order that
            // availableActionsComeInIspassOrder checks.
            action.setIspass(action.getCode() == 21 ? 1 : 0);
        }
        return Long.valueOf(id);
    }
}

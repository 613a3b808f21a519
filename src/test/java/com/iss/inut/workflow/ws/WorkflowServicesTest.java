/*
 * Runs the project's SOAP services in an in-process Jetty, started once for the class on a free
 * port, with one approval definition stored for user 2. The services are called through WSCaller,
 * through WorkflowManager reconfigured for remote calls, and through IWorkflowSpecial. The tests
 * take entries through initialize, doAction, setStatus and stopEntry and check the answers against
 * rows that the rows helper reads straight from the tables. After all tests the server is stopped
 * and the WFConfig singleton is cleared, because one test reloads it with a remote configuration.
 * Small helpers turn returned objects into strings, codes or names for comparison.
 */
package com.iss.inut.workflow.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.constants.StateEnum;
import com.iss.inut.workflow.engine.WorkflowEngineTest;
import com.iss.inut.workflow.entity.po.AbstractStep;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsCurrentstep;
import com.iss.inut.workflow.entity.po.OsFormelements;
import com.iss.inut.workflow.entity.po.OsHistorystep;
import com.iss.inut.workflow.entity.po.OsStepforms;
import com.iss.inut.workflow.entity.po.OsStepowns;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.entity.po.OsWfdefine;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP services (the project's server-config.wsdd under AxisServlet in an in-process Jetty)
 * and WorkflowManager through them.
 */
public class WorkflowServicesTest {

    /**
     * The user every call acts as; define() also makes this user an owner of steps and an actor of
     * the definition.
     */
    private static final String USER = "2";

    private static Server server;
    private static String services;
    /**
     * Id of the definition stored once in startAxisAndDefine and shared by every test, so entries
     * from all the tests accumulate under it.
     */
    private static long wf;

    @BeforeClass
    public static void startAxisAndDefine() throws Exception {
        // Port 0 lets Jetty pick a free port. The actual port is read back from the first
        // connector only after start, which is why services is built after server.start().
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/itreasury-loan");
        // The resource base points at the web application folder, where AxisServlet looks for its
        // deployment configuration.
        context.setResourceBase("src/main/webapp");
        context.addServlet(AxisServlet.class, "/services/*");
        server.setHandler(context);
        server.start();
        services = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
                + "/itreasury-loan/services/";
        // The definition is stored once the server is up, in a transaction of its own.
        wf = ((Long) WebTestSupport.inTransaction(WorkflowServicesTest::define)).longValue();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        // WFConfig turns local calls only off: start the next reader from the defaults again
        Field instance = WFConfig.class.getDeclaredField("m_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void wsManagerAnswersEveryCallOverSoap() throws Exception {
        WSCaller ws = new WSCaller(services + "WSManager?wsdl");
        // its to-do list call registers other types than WorkflowManager's getAvailableActions
        ws.setEnableCache(false);
        // The definition must be among those listed for the user, matched as name plus id.
        assertTrue(names((Object[]) ws.invoke("getList", new Object[] {USER, 1, 100},
                new Class[] {OsWfdefine.class})).contains("approve.xml " + wf));
        // Action 0 starts the entry, and the returned id arrives as a Long.
        long entry = ((Long) ws.invoke("initialize", new Object[] {USER, wf, 0, inputs("0")}, null)).longValue();
        // A new entry's only current step row is its task, read straight from the table.
        long task = Long.parseLong(rows("select id from os_currentstep where entry_id=?", entry).get(0));
        assertTrue(steps((Object[]) ws.invoke("getAvailableActions", new Object[] {USER, 1, 10},
                new Class[] {OsCurrentstep.class})).contains(task + " " + entry));

        // Action 11 with the task's id moves the entry from its first step to step 20, which is
        // then its only current step.
        ws.invoke("doAction", new Object[] {USER, entry, 11, inputs(String.valueOf(task))}, null);
        assertEquals(List.of("20"), rows("select step_code from os_currentstep where entry_id=?", entry));
        assertTrue(steps((Object[]) ws.invoke("getHistoryList", new Object[] {USER, 1, 10},
                new Class[] {OsHistorystep.class})).contains(task + " " + entry));
        // Step 20 shows the two form elements that define() attached to it.
        assertEquals(Set.of("Application number", "Applicant"), elementNames((Object[]) ws.invoke(
                "getFormElements", new Object[] {USER, entry, 20}, new Class[] {OsFormelements.class})));
        // The inputs sent with action 11 come back both when asked for by entry and action code
        // and when asked for by task id.
        assertEquals(inputs(String.valueOf(task)),
                ws.invoke("getHistoryPropertyset", new Object[] {USER, entry, 11}, null));
        assertEquals(inputs(String.valueOf(task)),
                ws.invoke("getHistoryPropertyset", new Object[] {USER, String.valueOf(task)}, null));
        assertEquals(String.valueOf(task),
                ((Map) ws.invoke("getCurrentPropertyset", new Object[] {USER, entry}, null)).get("osTaskId"));

        // setStatus writes the entry's state column, which then holds 2.
        ws.invoke("setStatus", new Object[] {USER, entry, 2}, null);
        assertEquals(List.of("2"), rows("select state from os_wfentry where id=?", entry));
        // For this user the finished list answers null.
        assertNull(ws.invoke("getFinishedList", new Object[] {USER, 1, 10}, null));
    }

    @Test
    public void aFailedCallLeavesNothingBehind() throws Exception {
        WSCaller ws = new WSCaller(services + "WSManager?wsdl");
        // Counts entries first, because other tests also add entries under wf.
        String before = rows("select count(*) from os_wfentry where wfid=?", wf).get(0);
        // 11 is no initial action: the engine has stored the entry when it refuses
        assertNull(ws.invoke("initialize", new Object[] {USER, wf, 11, inputs("0")}, null));
        ws.invoke("initialize", new Object[] {USER, wf, 0, inputs("0")}, null);
        // Only the successful start raises the count, so the entry stored before the refusal was
        // not kept.
        assertEquals(Long.parseLong(before) + 1,
                Long.parseLong(rows("select count(*) from os_wfentry where wfid=?", wf).get(0)));
    }

    @Test
    public void workflowManagerWorksThroughTheService() throws Exception {
        // The temporary config points WorkflowManager at the service, with LocalCall=false and
        // WsdlUrl set to the WSManager WSDL.
        File config = File.createTempFile("workflow", ".properties");
        try (FileWriter out = new FileWriter(config, StandardCharsets.ISO_8859_1)) {
            out.write("LocalManagerClazz=com.iss.inut.workflow.ws.WorkflowManagerImp\n"
                    + "WSManagerClazz=com.iss.inut.workflow.ws.WSProxy\nLocalCall=false\n"
                    + "WsdlUrl=" + services + "WSManager?wsdl\n");
        }
        // instance() runs first so that the singleton exists before ReLoadConfigInfo replaces its
        // settings. The file is deleted right afterwards, so the settings have to be read during
        // the reload.
        WFConfig.instance();
        WFConfig.ReLoadConfigInfo(config.getPath());
        config.delete();
        WorkflowManager remote = WorkflowManager.instance(USER);
        assertTrue(names(remote.getList(1, 100).toArray()).contains("approve.xml " + wf));
        // A second definition is stored so the test can see that getListById returns only wf.
        WebTestSupport.inTransaction(() -> WorkflowEngineTest.define("child.xml", 0));
        assertEquals(List.of("approve.xml " + wf), names(remote.getListById(String.valueOf(wf), "1", 1, 100).toArray()));
        // No osTaskId is sent in the inputs here; the form URL travels as its own argument.
        long entry = remote.initialize(wf, 0, "/workflow/jsp/test/test.jsp", inputs(null));
        assertEquals(Set.of(11), codes(remote.getAvailableActions(entry, null)));
        long task = Long.parseLong(rows("select id from os_currentstep where entry_id=?", entry).get(0));
        // doAction returns the entry's new state and stores the given URL under property osUrl for
        // action 11.
        assertSame(StateEnum.ACTIVATED, remote.doAction(entry, 11, "/workflow/jsp/test/test1.jsp", inputs(String.valueOf(task))));
        assertEquals(List.of("/workflow/jsp/test/test1.jsp"), rows(
                "select value_string from os_propertyset where entry_id=? and action_code=11 and property_key='osUrl'", entry));
        // After action 11 the entry offers actions 21 and 22.
        assertEquals(Set.of(21, 22), codes(remote.getAvailableActions(entry, null)));
        assertTrue(steps(remote.getHistoryList(1, 10).toArray()).contains(task + " " + entry));
        assertEquals(Set.of("Application number", "Applicant"), elementNames(remote.getFormElements(entry, 20).toArray()));
        assertEquals("5000", remote.getHistoryPropertyset(String.valueOf(task)).get("amount"));

        // Stopping kills the entry and leaves it with no current steps.
        remote.stopEntry(entry);
        assertSame(StateEnum.KILLED, remote.getEntryState(entry));
        assertEquals(List.of(), rows("select id from os_currentstep where entry_id=?", entry));
    }

    @Test
    public void callsFromManyThreadsGetTheirOwnAnswers() throws Exception {
        WSCaller manager = new WSCaller(services + "WSManager?wsdl");
        // One active and one killed entry give two different answers that can be told apart.
        long active = ((Long) manager.invoke("initialize", new Object[] {USER, wf, 0, inputs("0")}, null)).longValue();
        long killed = ((Long) manager.invoke("initialize", new Object[] {USER, wf, 0, inputs("0")}, null)).longValue();
        manager.invoke("stopEntry", new Object[] {USER, killed}, null);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Object>> states = new ArrayList<>();
        // Even indexes ask about the active entry and odd ones about the killed entry: 100 calls
        // spread over 8 threads. Each future is checked against its own index, so an answer
        // delivered to the wrong caller would fail, and assertSame requires the exact enum
        // constant.
        for (int i = 0; i < 100; i++) {
            long entry = i % 2 == 0 ? active : killed;
            // each its own WSCaller, all sharing the cached Call of getEntryState
            states.add(pool.submit(() -> new WSCaller(services + "WSManager?wsdl")
                    .invoke("getEntryState", new Object[] {entry}, new Class[] {StateEnum.class})));
        }
        pool.shutdown();
        for (int i = 0; i < 100; i++) {
            assertSame(i % 2 == 0 ? StateEnum.ACTIVATED : StateEnum.KILLED, states.get(i).get());
        }
    }

    @Test
    public void workflowSpecialNamesTheNextApproversAndFindsTheUsersInUse() throws Exception {
        WSCaller manager = new WSCaller(services + "WSManager?wsdl");
        long entry = ((Long) manager.invoke("initialize", new Object[] {USER, wf, 0, inputs("0")}, null)).longValue();
        // Action 11 puts the entry in step 20, whose approvers are then asked for.
        manager.invoke("doAction", new Object[] {USER, entry, 11, inputs("0")}, null);
        // step 20 belongs to role 2: Administrator and Wang Wu
        String names = (String) new WSCaller(services + "IWorkflowSpecial?wsdl")
                .invoke("getNextApprovalUserName", new Object[] {entry}, null);
        assertTrue(Arrays.asList(names.split(",")).containsAll(List.of("Administrator", "Wang Wu")));

        // definitions that other tests stored without the designer's XML get an empty one, rolled back
        Transaction tx = HibernateSessionManager.currentSession().beginTransaction();
        try {
            PreparedStatement st = HibernateSessionManager.currentSession().connection()
                    .prepareStatement("update os_wfdefine set xmldata = ? where xmldata is null");
            // actors("") yields the model XML with an empty values element.
            st.setString(1, actors(""));
            st.executeUpdate();
            st.close();
            IWorkflowSpecial special = new IWorkflowSpecialImp();
            // wf's XML lists user 2 as an actor, and the check finds that user in use; for user 9
            // it answers false.
            assertTrue(special.checkUserBeUsedInApproval(USER));
            assertFalse(special.checkUserBeUsedInApproval("9"));
        } finally {
            // Rolling back undoes the update before the session is closed.
            tx.rollback();
            HibernateSessionManager.closeSession();
        }
    }

    /** The designer's model XML with the workflow's actors. */
    private static String actors(String actor) {
        // The actor string is placed inside the values element unchanged; callers wrap user ids in
        // value elements themselves.
        return "<model><init-model><params><param><name>md-actors</name><values>" + actor
                + "</values></param></params></init-model></model>";
    }

    /**
     * Every call sends amount 5000, and osTaskId is added only for a non-null task.
     */
    private static Map inputs(String task) {
        Map map = new HashMap();
        map.put("amount", "5000");
        if (task != null) {
            map.put("osTaskId", task);
        }
        return map;
    }

    private static List<String> names(Object[] defines) {
        List<String> names = new ArrayList<>();
        for (Object define : defines) {
            // Each definition becomes "name id", for example "approve.xml 5" for definition 5.
            names.add(((OsWfdefine) define).getName() + " " + ((OsWfdefine) define).getId());
        }
        return names;
    }

    /** Steps as "id entryId". */
    private static List<String> steps(Object[] steps) {
        List<String> ids = new ArrayList<>();
        for (Object step : steps) {
            ids.add(((AbstractStep) step).getId() + " " + ((AbstractStep) step).getEntryId());
        }
        return ids;
    }

    /**
     * Codes are collected into a set, so their order and any duplicates do not matter.
     */
    private static Set<Integer> codes(List actions) {
        Set<Integer> codes = new HashSet<>();
        for (Object action : actions) {
            codes.add(((OsAction) action).getCode());
        }
        return codes;
    }

    private static Set<String> elementNames(Object[] elements) {
        Set<String> names = new HashSet<>();
        for (Object element : elements) {
            names.add(((OsFormelements) element).getName());
        }
        return names;
    }

    /**
     * Runs a query with one long parameter inside a transaction and returns the first column of
     * each row as text; callers parse counts and ids themselves.
     */
    private static List<String> rows(String sql, long param) throws Exception {
        return (List<String>) WebTestSupport.inTransaction(() -> {
            PreparedStatement st = HibernateSessionManager.currentSession().connection().prepareStatement(sql);
            st.setLong(1, param);
            ResultSet rs = st.executeQuery();
            List<String> rows = new ArrayList<>();
            while (rs.next()) {
                rows.add(rs.getString(1));
            }
            st.close();
            return rows;
        });
    }

    /**
     * The engine test's approve.xml with user 2 among its actors; step 10 belongs to user 2, step 20
     * to role 2 and shows elements 1, 2.
     */
    private static Object define() throws Exception {
        // Starts from the engine test's definition and replaces its XML with one that names USER
        // as an actor.
        long id = WorkflowEngineTest.define("approve.xml", 0);
        Session session = HibernateSessionManager.currentSession();
        OsWfdefine define = (OsWfdefine) session.load(OsWfdefine.class, Long.valueOf(id));
        define.setXmldata(actors("<value>" + USER + "</value>"));
        // office: the definition's own id, client 1
        define.setOfficeid(String.valueOf(id));
        define.setClientid("1");
        // Every step except 30 gets USER as owner. The third argument is 0 for step 10 and 1 for
        // the others, matching the javadoc: step 10 is owned by user 2 and step 20 by role 2.
        for (Object o : session.find("from OsSteps s where s.osWfdefine.id = ?", Long.valueOf(id), Hibernate.LONG)) {
            OsSteps step = (OsSteps) o;
            if (step.getCode() != 30) {
                session.save(new OsStepowns(step, USER, step.getCode() == 10 ? 0 : 1, 0));
            }
            // The loop condition holds only for step 20, which alone gets the form elements with
            // ids 1 and 2.
            for (long element = 1; step.getCode() == 20 && element <= 2; element++) {
                session.save(new OsStepforms(step,
                        (OsFormelements) session.load(OsFormelements.class, Long.valueOf(element)), 1, 1));
            }
        }
        // Returned as an Object so the method can be passed to inTransaction.
        return Long.valueOf(id);
    }
}

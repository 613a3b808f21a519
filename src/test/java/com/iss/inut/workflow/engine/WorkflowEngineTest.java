/*
 * Drives the workflow engine through the business objects the web pages use and checks the
 * database rows it leaves behind. defineWorkflows stores three descriptors from the test resources
 * once: approve, child, and parent, which embeds the child's id, so child must be stored first.
 * start and doAction each run in their own transaction through inTx, calling
 * WFControlBiz.initialize and CurrentStepBiz.doAction as user USER. rows() then reads the tables
 * with plain SQL. define is public because TagsTest reuses it.
 */
package com.iss.inut.workflow.engine;

import static org.junit.Assert.assertEquals;

import com.iss.inut.config.BaseObjectFactory;
import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.entity.po.OsAction;
import com.iss.inut.workflow.entity.po.OsSteps;
import com.iss.inut.workflow.entity.po.OsWfdefine;
import com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz;
import com.iss.inut.workflow.webmanage.bizlogic.WFControlBiz;
import com.opensymphony.workflow.loader.WorkflowDescriptor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.hibernate.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The engine over the database, driven the way the web pages drive it: each call runs in its own
 * Hibernate transaction (begin, run, commit, closeSession) like BaseAction.
 */
@SuppressWarnings("unchecked")
public class WorkflowEngineTest {

    /**
     * Caller for every start and action; it shows up as the caller column in os_historystep.
     */
    private static final String USER = "2";

    /**
     * Definition ids set once by defineWorkflows and shared by all tests, so each test starts its
     * own entries instead of reusing one.
     */
    private static long approveWf;
    private static long childWf;
    private static long parentWf;

    @BeforeClass
    public static void defineWorkflows() throws Exception {
        approveWf = inTx(() -> define("approve.xml", 0));
        childWf = inTx(() -> define("child.xml", 0));
        // parent.xml's CHILD placeholder becomes childWf's id, so this line must run after the
        // child is stored.
        parentWf = inTx(() -> define("parent.xml", childWf));
    }

    @Test
    public void startKeepsEntryCurrentStepAndProperties() throws Exception {
        // Amount 5000 goes into the inputs and is stored as a property of the new entry.
        long entry = start(approveWf, "5000");
        assertEquals(List.of("1"), rows("select state from os_wfentry where id=?", entry));
        // Each string is the space-joined columns of one row: step code 10, action 0, status
        // Queued.
        assertEquals(List.of("10 0 Queued"),
                rows("select step_code, action_code, status from os_currentstep where entry_id=?", entry));
        // Both inputs are stored under action 0, ordered by key.
        assertEquals(List.of("amount 5000 0", "osTaskId 7 0"), rows(
                "select property_key, value_string, action_code from os_propertyset where entry_id=? order by property_key",
                entry));
    }

    @Test
    public void actionMovesTheStepToHistoryAlongTheRouteCondition() throws Exception {
        long entry = start(approveWf, "5000");
        // Keeps the current step's row id to show the same row moves into history.
        String stepId = rows("select id from os_currentstep where entry_id=?", entry).get(0);
        // Action 11 with amount 5000 passes the route condition and moves the entry to step 20.
        doAction(entry, 11, "5000");
        assertEquals(List.of("20 11 Queued"),
                rows("select step_code, action_code, status from os_currentstep where entry_id=?", entry));
        // The history row keeps the current step's id and records action 11, Finished and the
        // caller.
        assertEquals(List.of(stepId + " 10 11 Finished " + USER),
                rows("select id, step_code, action_code, status, caller from os_historystep where entry_id=?", entry));
        // The inputs are stored again, this time under action 11.
        assertEquals(List.of("amount", "osTaskId"), rows(
                "select property_key from os_propertyset where entry_id=? and action_code=11 order by property_key",
                entry));

        // a small amount fails the beanshell condition: straight to the end, and the entry completes
        long small = start(approveWf, "10");
        doAction(small, 11, "10");
        assertEquals(List.of(), rows("select id from os_currentstep where entry_id=?", small));
        assertEquals(List.of("4"), rows("select state from os_wfentry where id=?", small));
        // Rows ordered by id show step 10 followed by end step 30.
        assertEquals(List.of("10", "30"), rows("select step_code from os_historystep where entry_id=? order by id", small));
    }

    @Test
    public void subflowStepStartsTheChildAndTheChildsEndResumesTheParent() throws Exception {
        // Parent step 10's action 11 leads to a subflow step that starts a child entry.
        long parent = start(parentWf, "5000");
        doAction(parent, 11, "5000");
        // Each os_subflow row links the parent entry to a child entry, with the action and a type.
        List<String> link = rows("select sub, action, type from os_subflow where main=?", parent);
        assertEquals(1, link.size());
        // The child entry id is the first space-joined field.
        long child = Long.parseLong(link.get(0).split(" ")[0]);
        assertEquals(child + " 21 1", link.get(0));
        assertEquals(List.of(String.valueOf(childWf)), rows("select wfid from os_wfentry where id=?", child));
        // The child waits at step 40 while the parent waits at step 20.
        assertEquals(List.of("40"), rows("select step_code from os_currentstep where entry_id=?", child));
        assertEquals(List.of("20"), rows("select step_code from os_currentstep where entry_id=?", parent));

        // The child's action 41 ends the child and, through it, the parent; the parent's history
        // then shows the subflow step 20 and step 30, both closed by action 21.
        doAction(child, 41, "5000");
        assertEquals(List.of("4"), rows("select state from os_wfentry where id=?", child));
        assertEquals(List.of("4"), rows("select state from os_wfentry where id=?", parent));
        assertEquals(List.of("10 11", "20 21", "30 21"),
                rows("select step_code, action_code from os_historystep where entry_id=? order by id", parent));
    }

    @Test
    public void theEngineSavesADescriptorAndListsTheStoredDefinitions() throws Exception {
        // Stores a fresh copy so the changed meta attribute does not touch the shared approveWf.
        String wf = String.valueOf(inTx(() -> define("approve.xml", 0)));
        assertEquals(true, inTx(() -> {
            HibernateOSWorkflow engine = new HibernateOSWorkflow(USER);
            WorkflowDescriptor descriptor = engine.getWorkflowDescriptor(wf);
            descriptor.getMetaAttributes().put("saved", "yes");
            // Saving with replace true and then listing names both run in the same transaction.
            return engine.saveWorkflowDescriptor(wf, descriptor, true)
                    && Arrays.asList(engine.getWorkflowNames()).contains(wf);
        }));
        // Read back in a new transaction to show that the meta attribute was stored.
        assertEquals("yes", inTx(() -> new HibernateOSWorkflow(USER).getWorkflowDescriptor(wf).getMetaAttributes().get("saved")));
    }

    private static WFControlBiz control() {
        return (WFControlBiz) BaseObjectFactory.getBaseObject(WFControlBiz.class);
    }

    private static CurrentStepBiz steps() {
        return (CurrentStepBiz) BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
    }

    /**
     * These two inputs are the os_propertyset rows checked above; osTaskId is always "7".
     */
    private static Map inputs(String amount) {
        Map map = new HashMap();
        map.put("osTaskId", "7");
        map.put("amount", amount);
        return map;
    }

    private static long start(long wfId, String amount) throws Exception {
        // Starts with initial action 0 and returns the new entry id.
        return inTx(() -> control().initialize(USER, wfId, 0, inputs(amount)));
    }

    private static void doAction(long entry, int action, String amount) throws Exception {
        inTx(() -> { steps().doAction(USER, entry, action, inputs(amount)); return null; });
    }

    /**
     * Adapts a Callable to WebTestSupport.inTransaction and casts the result without a check.
     */
    private static <T> T inTx(Callable<T> work) throws Exception {
        return (T) WebTestSupport.inTransaction(work::call);
    }

    /** Rows as space-joined column values. */
    private static List<String> rows(String sql, long param) throws Exception {
        return inTx(() -> {
            PreparedStatement st = HibernateSessionManager.currentSession().connection().prepareStatement(sql);
            st.setLong(1, param);
            ResultSet rs = st.executeQuery();
            List<String> rows = new ArrayList<>();
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? " " : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
            // Closing the statement also closes its result set.
            st.close();
            return rows;
        });
    }

    /**
     * Uses the current session, so it must be called inside a transaction. It returns max id + 1,
     * for example 4 when the largest id is 3, and 1 when the table is empty.
     */
    private static long nextWfId() throws Exception {
        Object max = HibernateSessionManager.currentSession().find("select max(d.id) from OsWfdefine d").get(0);
        return max == null ? 1 : ((Long) max).longValue() + 1;
    }

    /**
     * Stores a workflow descriptor from the test resources as a new definition, with its steps
     * (no mail) and actions; CHILD in the descriptor becomes childId.
     */
    public static long define(String resource, long childId) throws Exception {
        // Replaces every "CHILD" in the resource text; descriptors without it are stored
        // unchanged.
        InputStream in = WorkflowEngineTest.class.getResourceAsStream(resource);
        String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("CHILD", String.valueOf(childId));
        Session session = HibernateSessionManager.currentSession();
        // The definition is named after the resource file, and its id is assigned by hand.
        OsWfdefine define = new OsWfdefine(resource);
        define.setId(nextWfId());
        define.setDescription(xml);
        session.save(define);
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        // getElementsByTagName finds step elements at any depth. Each id attribute must be an
        // integer, or parseInt throws.
        NodeList list = root.getElementsByTagName("step");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            OsSteps step = new OsSteps();
            step.setName(e.getAttribute("name"));
            step.setCode(Integer.parseInt(e.getAttribute("id")));
            step.setSendmail(Long.valueOf(0));
            step.setOsWfdefine(define);
            session.save(step);
        }
        // Actions are found and stored the same way, one OsAction per element.
        list = root.getElementsByTagName("action");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            OsAction action = new OsAction();
            action.setName(e.getAttribute("name"));
            action.setCode(Integer.parseInt(e.getAttribute("id")));
            action.setOsWfdefine(define);
            session.save(action);
        }
        return define.getId();
    }
}

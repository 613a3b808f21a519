/*
 * Tests the workflow designer's client and WorkFlowServlet together over real HTTP. startServer
 * runs Jetty on a free port and writes the servlet's address into
 * Constants.BizInfo.WORKFLOW_SERVLET_URL before any test runs, and WFClientProxy calls go to that
 * servlet. The typical path builds a model with flow(), gets a definition id from proxy.create,
 * stores the model with proxy.save and reads it back with proxy.load. The test then checks the
 * os_* tables through plain JDBC and runs the stored descriptor with HibernateOSWorkflow. Other
 * tests post raw serialized objects with posted() to check the error text and class filtering in
 * the servlet's replies.
 */
package com.iss.inut.workflow.designer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iss.inut.db.hibernate.HibernateSessionManager;
import com.iss.inut.web.WebTestSupport;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.model.*;
import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.WFException;
import com.iss.inut.workflow.engine.HibernateOSWorkflow;
import com.opensymphony.workflow.spi.Step;
import com.opensymphony.workflow.spi.WorkflowEntry;

import com.sun.net.httpserver.HttpServer;

import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The designer's own client (WFClientProxy) against WorkFlowServlet in a Jetty on a free port. */
public class WorkFlowServletTest {

    /**
     * One Jetty instance shared by every test, started once in startServer and stopped once in
     * stopServer.
     */
    private static Server server;
    private final WFClientProxy proxy = WFClientProxy.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the operating system choose a free port; the real port can only be read from
        // the first connector after start().
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler();
        // The context path and the servlet mapping together give the path used in the URL built
        // below.
        context.setContextPath("/itreasury-loan");
        context.addServlet(WorkFlowServlet.class, "/wfDesignerServlet");
        server.setHandler(context);
        server.start();
        // The URL ends with "?" so callers append a query such as "action=...&class=..." directly,
        // as posted() does.
        Constants.BizInfo.WORKFLOW_SERVLET_URL = "http://localhost:"
                + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/itreasury-loan/wfDesignerServlet?";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Copies the values into an ArrayList, so the param holds a growable list rather than the
     * fixed-size view that Arrays.asList returns.
     */
    private static IModelParam param(String name, String... values) {
        return new ModelParamImpl(name, new ArrayList(Arrays.asList(values)));
    }

    /**
     * Adds a line owned by source that points at the node whose id is next; the line id also names
     * the action that the engine tests later fire.
     */
    private static void line(BounderModel source, String id, String next) {
        LineModel line = new LineModel(source);
        line.setId(id);
        line.setLabel("line " + id);
        line.setNext(next);
        line.setDirection("1");
        source.addLineModel(line);
    }

    /** start 1 -0-> process 3 (actor 2, role 1, form 1) -12-> route 4: amount > 100 -13-> end 2, else -14-> back to 3. */
    private static FlowModelImpl flow(InitModel init) {
        // The flow takes the id of its init model, which is why save is expected to return
        // init.getId().
        FlowModelImpl flow = new FlowModelImpl();
        flow.setId(init.getId());
        flow.setInitModel(init);
        StartModel start = new StartModel();
        start.setId("1");
        start.setX(100);
        start.setY(100);
        flow.setStartModel(start);
        EndModel end = new EndModel();
        end.setId("2");
        flow.addEndModel(end);
        ProcessModel process = new ProcessModel();
        process.setId("3");
        process.setLabel("Review");
        process.addParam(param("nd-actors", "2"));
        process.addParam(param("nd-roles", "1"));
        Form form = new Form();
        form.setId("1");
        // Two form elements, both visible; only element 1 is enabled.
        for (int i = 1; i <= 2; i++) {
            FormElement element = new FormElement();
            element.setId(String.valueOf(i));
            element.setEnable(i == 1);
            element.setVisible(true);
            form.addElement(element);
        }
        process.addForm(form);
        flow.addProcessModel(process);
        RouteModel route = new RouteModel();
        route.setId("4");
        flow.addRouteModel(route);
        line(start, "0", "3"); // the designer numbers a line from start 0 (AssociateTool)
        line(process, "12", "4");
        line(route, "13", "2");
        line(route, "14", "3");
        ConditionItemImpl item = new ConditionItemImpl();
        item.setParameter("amount");
        item.setOperator(">");
        item.setParameterValue("100");
        ConditionGroupImpl group = new ConditionGroupImpl("group");
        group.addConditionItem(item);
        ConditionImpl condition = new ConditionImpl();
        condition.setId("4-13-2");
        condition.setLink("AND");
        condition.addConditionGroup(group);
        route.addCondition(condition);
        // This condition has no groups; in the engine run, an amount of 10 takes this branch back
        // to step 3.
        ConditionImpl otherwise = new ConditionImpl();
        otherwise.setId("4-14-3");
        route.addCondition(otherwise);
        return flow;
    }

    /**
     * The nanoTime suffix gives each call a distinct name, because all tests share one database.
     * The returned InitModel carries the id assigned by the server.
     */
    private InitModel created(String name) {
        InitModel init = new InitModel();
        init.addParam(param("md-name", name + " " + System.nanoTime()));
        init.addParam(param("md-actors", "1", "2"));
        init.addParam(param("md-roles", "1"));
        return proxy.create(init);
    }

    /**
     * Builds the save payload with user 1, action NEW, the model object itself and a 3-byte image,
     * and returns the id that the server reports.
     */
    private String saved(IFlowModel flow) {
        HashMap data = new HashMap();
        data.put("USER", "1");
        data.put("ACTION", "NEW");
        data.put("data-xml", flow);
        data.put("data-image", new byte[] {1, 2, 3});
        return proxy.save(data);
    }

    /** The designer's reply to a serialized object posted to the given call, as text. */
    private static String posted(String call, Object sent) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.BizInfo.WORKFLOW_SERVLET_URL + call).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream());
        out.writeObject(sent);
        out.close();
        // Reading the response code sends the request; the status must be 200 even for the error
        // cases tested below.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void createSaveAndLoadAFlow() throws Exception {
        InitModel init = new InitModel();
        init.addParam(param("md-name", "flow " + System.currentTimeMillis()));
        init.addParam(param("md-actors", "1", "2"));
        init.addParam(param("md-roles", "1"));
        // Replaces the local init with the server's copy, which now carries the new definition id.
        init = proxy.create(init);
        FlowModelImpl flow = flow(init);

        HashMap data = new HashMap();
        data.put("USER", "1");
        data.put("ACTION", "NEW");
        data.put("data-xml", flow);
        data.put("data-image", new byte[] {1, 2, 3});
        // A NEW save returns the id of the created definition.
        String id = proxy.save(data);
        assertEquals(init.getId(), id);

        IFlowModel loaded = proxy.load(id);
        // The two models are compared through their XML form, so any field that survives parsing
        // must match.
        assertEquals(ModelXMLParser.parse(flow), ModelXMLParser.parse(loaded));
        LineModel back = (LineModel) ((RouteModel) loaded.getRouteModels().get("4")).getLineModels().get(0);
        // The loaded line's source is the very route object in the loaded model, so back
        // references are rebuilt and not duplicated.
        assertSame(loaded.getRouteModels().get("4"), back.getSource());
        // Saving the loaded model again as EDIT must keep the same id.
        data.put("ACTION", "EDIT");
        data.put("data-xml", loaded);
        assertEquals(id, proxy.save(data));
        // importFromXml turns the XML back into a model; process 3 keeps its label.
        assertEquals("Review", ((ProcessModel) proxy.importFromXml(ModelXMLParser.parse(flow)).getProcessModels().get("3")).getLabel());

        WebTestSupport.inTransaction(() -> {
            // Reads the stored row directly: the XML, the layout, the descriptor, the image
            // length, then the counts of steps, step owners, step forms and actions that belong to
            // this definition.
            PreparedStatement st = HibernateSessionManager.currentSession().connection().prepareStatement(
                    "select xmldata, layout, description, length(image),"
                    + " (select count(*) from os_steps s where s.wfid = d.id),"
                    + " (select count(*) from os_stepowns o join os_steps s on o.step_id = s.id where s.wfid = d.id),"
                    + " (select count(*) from os_stepforms f join os_steps s on f.step_id = s.id where s.wfid = d.id),"
                    + " (select count(*) from os_action a where a.wfid = d.id) from os_wfdefine d where d.id = ?");
            st.setLong(1, Long.parseLong(id));
            ResultSet rs = st.executeQuery();
            assertTrue(rs.next());
            // The stored XML is exactly what ModelXMLParser produces for the flow that was sent.
            assertEquals(ModelXMLParser.parse(flow), rs.getString(1));
            assertTrue(rs.getString(2).startsWith("<?xml version=\"1.0\"?><layout>"));
            assertTrue(rs.getString(3).contains("<step id=\"3\" name=\"Review\" >"));
            // The first 3 is the length of the 3-byte image sent in data-image; the other numbers
            // are the row counts in query order.
            assertEquals(Arrays.asList(3, 3, 2, 2, 2), Arrays.asList(rs.getInt(4), rs.getInt(5), rs.getInt(6), rs.getInt(7), rs.getInt(8)));
            return null;
        });

        // the engine runs the stored descriptor: 10 fails the route's condition (back to 3), 500 passes (to the end)
        WebTestSupport.inTransaction(() -> {
            // Runs as user "2", the actor named on process 3.
            HibernateOSWorkflow engine = new HibernateOSWorkflow("2");
            // The workflow name is the definition id, and initial action 0 is the start's line.
            long entry = engine.initialize(id, 0, new HashMap());
            engine.doAction(entry, 12, Collections.singletonMap("amount", "10"));
            // Amount 10 fails amount > 100, so the entry is still at step 3.
            assertEquals(3, ((Step) engine.getCurrentSteps(entry).get(0)).getStepId());
            engine.doAction(entry, 12, Collections.singletonMap("amount", "500"));
            assertEquals(WorkflowEntry.COMPLETED, engine.getEntryState(entry));
            return null;
        });
    }

    @Test
    public void lookUpsReturnTheSeededRows() throws Exception {
        // These sizes match the rows seeded in the test database: 4 users, 2 roles, 2 departments
        // and 1 form.
        assertEquals(4, proxy.getAllUsers(new HashMap()).getList().size());
        assertEquals(2, proxy.getAllRoles(new HashMap()).getList().size());
        assertEquals(2, proxy.getAllDepts(new HashMap()).getList().size());
        assertEquals(1, proxy.getAllForms(new HashMap()).getList().size());
        // Form 1's second element is a String[] whose third field holds the bound property.
        assertEquals("testEntity.sqUser", ((String[]) proxy.getFormElements("1").get(1))[2]);
        ArrayList ids = new ArrayList(Arrays.asList("1", "2"));
        assertEquals(2, proxy.getUsersByIds(ids).size());
        assertEquals(2, proxy.getRolesByIds(ids).size());
        assertEquals(2, proxy.getDeptsByIds(ids).size());
        assertEquals(1, proxy.getFormsByIds(new ArrayList(Arrays.asList("1"))).size());
        assertNotNull(proxy.getAllWfDefine(new HashMap()));
        try {
            // No definition has this id, so load must fail with the "error.load" key as its
            // message.
            proxy.load("999999");
            fail();
        } catch (WFException e) {
            assertEquals("error.load", e.getMessage());
        }
    }

    @Test
    public void aNameWithXmlCharactersIsSavedAndLoaded() throws Exception {
        // The name contains < and &, which must be escaped in the stored XML and come back
        // unchanged.
        InitModel init = created("a < b & c");
        String id = saved(flow(init));
        assertEquals(init.getParam("md-name").getString(), proxy.load(id).getInitModel().getParam("md-name").getString());
    }

    @Test
    public void aSubflowWithoutLinesOrSettingsIsSaved() throws Exception {
        // Subflow 5 has no lines or params, and saving must still succeed and return the
        // definition id.
        InitModel init = created("subflow");
        FlowModelImpl flow = flow(init);
        SubflowModel sub = new SubflowModel();
        sub.setId("5");
        flow.addSubflowModel(sub);
        assertEquals(init.getId(), saved(flow));
    }

    /** A first condition item still without its value is left out of the route's condition. */
    @Test
    public void aConditionItemWithoutItsValueIsLeftOut() throws Exception {
        FlowModelImpl flow = flow(created("condition"));
        IConditionGroup group = ((ICondition) ((RouteModel) flow.getRouteModels().get("4")).getConditions().get("4-13-2")).getConditionGroup("group");
        ConditionItemImpl unset = new ConditionItemImpl();
        unset.setParameter("amount");
        unset.setOperator("<");
        // Inserts the unset item ahead of amount > 100, and the next line links the existing item
        // to it with "&&".
        group.getConditionItems().add(0, unset);
        ((ConditionItemImpl) group.getConditionItems().get(1)).setLink("&&");
        String id = saved(flow);
        WebTestSupport.inTransaction(() -> {
            HibernateOSWorkflow engine = new HibernateOSWorkflow("2");
            long entry = engine.initialize(id, 0, new HashMap());
            // Amount 500 still reaches the end, just as it does with the single item.
            engine.doAction(entry, 12, Collections.singletonMap("amount", "500"));
            assertEquals(WorkflowEntry.COMPLETED, engine.getEntryState(entry));
            return null;
        });
    }

    @Test
    public void anUnknownActionIsAnsweredWithTheErrorText() throws Exception {
        // An unknown action name makes the reply carry NoSuchMethodException.
        assertTrue(posted("action=nope&class=java.lang.String", "x").contains("NoSuchMethodException"));
    }

    @Test
    public void aFailureInTheCalledMethodIsAnsweredWithItsText() throws Exception {
        // a model without its init model
        assertTrue(posted("action=importFromXml&class=java.lang.String", "<model/>").contains("NullPointerException"));
    }

    /** Only the classes the designer exchanges are read, on the servlet's side and on the designer's. */
    @Test
    public void aStreamCarryingAnotherClassIsRefused() throws Exception {
        // A Date inside the map is outside the designer's classes, so the servlet refuses the
        // stream and answers REJECTED.
        HashMap params = new HashMap();
        params.put("since", new Date());
        assertTrue(posted("action=getAllDepts&class=java.util.HashMap", params).contains("REJECTED"));

        // A plain JDK HTTP server stands in for the servlet and replies with a serialized Date, to
        // check that the client side refuses it too.
        HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        other.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // A length of 0 makes the JDK server send the body chunked, with no fixed length.
            exchange.sendResponseHeaders(200, 0);
            ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
            out.writeObject(new Date());
            out.close();
        });
        other.start();
        try {
            // The client must wrap the refused reply into a WFException with the "error.net" key.
            ClientTool.clientServer("http://localhost:" + other.getAddress().getPort() + "/?", "1", "action=load&class=java.lang.String");
            fail();
        } catch (WFException e) {
            assertEquals("error.net", e.getMessage());
        } finally {
            // Stops at once, with no delay for open exchanges.
            other.stop(0);
        }
    }
}

/*
 * Tests the workflow designer end to end, opening a real window that needs an X display. The
 * designer servlet runs in WorkFlowServletTest's embedded server for the whole class. Most tests
 * start with drawAndSave, which creates a workflow with start, process and end nodes, links them,
 * and saves it. The static fields of Constants.BizInfo hold the saved workflow's id and the
 * designer's action, so each test reads them right after the save or load that sets them. The
 * helpers put a fresh canvas into the one shared frame and drive it with synthetic mouse events,
 * or call a tool's private file method directly.
 */
package com.iss.inut.workflow.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.iss.inut.config.ISSAppConfig;
import com.iss.inut.workflow.designer.base.AssoicatorLine;
import com.iss.inut.workflow.designer.base.Tool;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.HelpDialog;
import com.iss.inut.workflow.designer.component.ProcessDialog;
import com.iss.inut.workflow.designer.component.SingleSelectionWFPanel;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;
import com.iss.inut.workflow.designer.element.JTPProcess;
import com.iss.inut.workflow.designer.model.Form;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.model.ModelParamImpl;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.server.WorkFlowServletTest;
import com.iss.inut.workflow.designer.tool.AssociateTool;
import com.iss.inut.workflow.designer.tool.CreateTool;
import com.iss.inut.workflow.designer.tool.ExportTool;
import com.iss.inut.workflow.designer.tool.ImportTool;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the designer's canvas and tools in a real window (needs an X display) against the
 * designer servlet, served here by an embedded Jetty over the test database.
 */
public class DesignerTest {

    /**
     * Shared by all tests; desk() swaps a new canvas into it each time.
     */
    static JFrame frame;

    @BeforeClass
    public static void startServlet() throws Exception {
        // The application configuration is loaded before the servlet starts, since the server
        // depends on it.
        ISSAppConfig.load();
        WorkFlowServletTest.startServer();
        frame = new JFrame();
        frame.setSize(700, 500);
        frame.setVisible(true);
    }

    @AfterClass
    public static void stopServlet() throws Exception {
        frame.dispose();
        WorkFlowServletTest.stopServer();
    }

    /** A canvas shown in the window, as the applet has it. */
    static JTPDesktopPane desk() {
        // The callback given to the canvas here does nothing.
        JTPDesktopPane desk = new JTPDesktopPane(model -> { });
        // Removing the old canvas first keeps only the new one in the window.
        frame.getContentPane().removeAll();
        frame.getContentPane().add(desk);
        // validate lays the canvas out, so it has a size before any events reach it.
        frame.validate();
        return desk;
    }

    /** Selects the tool, then presses and releases the mouse at each (x, y) in turn, as a user does. */
    static void use(JTPDesktopPane desk, Tool tool, int... xy) {
        desk.setTool(tool);
        // The coordinates come in pairs, e.g. 120, 120, 220, 270 clicks at (120,120) and then at
        // (220,270); an odd count throws at xy[i + 1].
        for (int i = 0; i < xy.length; i += 2) {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                desk.dispatchEvent(new MouseEvent(desk, id, 0, 0, xy[i], xy[i + 1], 1, false, MouseEvent.BUTTON1));
            }
        }
    }

    /** Presses at (x1, y1) with the given modifiers, drags to (x2, y2) in ten steps and releases, with the selection tool. */
    static void drag(JTPDesktopPane desk, int modifiers, int x1, int y1, int x2, int y2) {
        // Switches to the canvas's default tool, which does the selecting and moving.
        desk.setTool(desk.getDefaultTool());
        desk.dispatchEvent(new MouseEvent(desk, MouseEvent.MOUSE_PRESSED, 0, modifiers, x1, y1, 1, false, MouseEvent.BUTTON1));
        for (int i = 1; i <= 10; i++) {
            // Each step moves a tenth of the way using integer division, e.g. from 5 to 650 the x
            // values run 69, 133, and so on, ending at exactly 650.
            desk.dispatchEvent(new MouseEvent(desk, MouseEvent.MOUSE_DRAGGED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 1, false, MouseEvent.NOBUTTON));
        }
        desk.dispatchEvent(new MouseEvent(desk, MouseEvent.MOUSE_RELEASED, 0, modifiers, x2, y2, 1, false, MouseEvent.BUTTON1));
    }

    /** Calls the tool's private method that reads or writes the file, as its file chooser does. */
    static void withFile(Object tool, String method, File file) throws Exception {
        // getDeclaredMethod finds only methods declared on the tool's own class, not inherited
        // ones.
        Method m = tool.getClass().getDeclaredMethod(method, File.class);
        m.setAccessible(true);
        m.invoke(tool, file);
    }

    /** New workflow, a process drawn between start and end, saved; returns the canvas. */
    static JTPDesktopPane drawAndSave() {
        JTPDesktopPane desk = desk();
        InitModel init = new InitModel();
        // nanoTime keeps each run's workflow name unique.
        init.addParam(new ModelParamImpl("md-name", "designer test " + System.nanoTime()));
        // These two actors are what the process later reports as "1,2" in nd-actors.
        init.addParam(new ModelParamImpl("md-actors", new ArrayList(Arrays.asList("1", "2"))));
        init.addParam(new ModelParamImpl("md-roles", new ArrayList()));
        init.addParam(new ModelParamImpl("md-form", "1"));
        desk.create(init);
        // create must give the new model an id before anything is drawn or saved.
        assertNotNull(desk.getFlowModel().getId());

        // One click at (200,250) places the process, so it occupies the spot the lines below link
        // to.
        use(desk, new CreateTool(desk, new JTPProcess("task", new ProcessModel()), null), 200, 250);
        // start is drawn at (100,100) and end at (300,100), 48 pixels wide
        use(desk, new AssociateTool(desk, 1, null), 120, 120, 220, 270);
        // The second line runs from inside the process to inside the end node drawn from
        // (300,100).
        use(desk, new AssociateTool(desk, 2, null), 220, 270, 320, 120);
        assertEquals(2, desk.getAssoicatorLines().length);

        // After save, BizInfo.ACTION reads EDIT and BizInfo.WFID holds the saved id.
        desk.save();
        assertEquals("EDIT", Constants.BizInfo.ACTION);
        return desk;
    }

    @Test
    public void newDrawSaveAndReopen() {
        JTPDesktopPane drawn = drawAndSave();
        // Read before anything else can change the static BizInfo.
        String wfId = Constants.BizInfo.WFID;

        JTPDesktopPane desk = desk();
        desk.load(wfId);
        // Three components: start, end and the one process.
        assertEquals(3, desk.getComponentCount());
        AssoicatorLine[] lines = desk.getAssoicatorLines();
        assertEquals(2, lines.length);
        assertEquals(drawn.getFlowModel().getInitModel().getParam("md-name").getString(),
                desk.getFlowModel().getInitModel().getParam("md-name").getString());
        ProcessModel process = (ProcessModel) desk.getFlowModel().getProcessModels().values().iterator().next();
        // The saved label is the prefix given to CreateTool followed by the process id.
        assertEquals("task" + process.getId(), process.getLabel());
        assertEquals("1,2", process.getParam("nd-actors").getString());
    }

    @Test
    public void templateIsSavedAsANewWorkflow() {
        drawAndSave();
        String wfId = Constants.BizInfo.WFID;

        JTPDesktopPane desk = desk();
        // A template load switches BizInfo.ACTION to NEW, so the next save creates another
        // workflow instead of overwriting this one.
        desk.loadTemplate(wfId);
        assertEquals("NEW", Constants.BizInfo.ACTION);
        // A new unique name is given to the copy before it is saved.
        desk.getFlowModel().getInitModel().addParam(new ModelParamImpl("md-name", "designer copy " + System.nanoTime()));
        desk.save();
        // BizInfo.WFID now holds the copy's id, which must differ from the original's.
        assertNotEquals(wfId, Constants.BizInfo.WFID);
        JTPDesktopPane copy = desk();
        copy.load(Constants.BizInfo.WFID);
        assertEquals(3, copy.getComponentCount());
    }

    @Test
    public void exportedFileImportsAgain() throws Exception {
        JTPDesktopPane drawn = drawAndSave();
        ((ProcessModel) ((JTPProcess) drawn.getComponent(2)).getWorkFlowModel()).setLabel("审批");
        // Component 2 is the process, because start and end are added first.
        File file = File.createTempFile("designer", ".xml");
        // Calls the export tool's private saveFile directly, with no file chooser involved.
        withFile(new ExportTool(drawn, null), "saveFile", file);
        // the file is in the encoding that its declaration names
        assertTrue(new String(Files.readAllBytes(file.toPath()), "GBK").contains("审批"));

        JTPDesktopPane desk = desk();
        // Imports into a new empty canvas, so all three nodes and both lines come from the file.
        withFile(new ImportTool(desk, null), "importFile", file);
        assertEquals(3, desk.getComponentCount());
        assertEquals(2, desk.getAssoicatorLines().length);
        // The Chinese label survives the round trip through the exported file.
        assertEquals("审批", ((ProcessModel) desk.getFlowModel().getProcessModels().values().iterator().next()).getLabel());
        file.delete();
    }

    @Test
    public void aSelectionDraggedToTheEdgeKeepsItsLayout() {
        JTPDesktopPane desk = drawAndSave();
        Component start = desk.getComponent(0);
        Component process = desk.getComponent(2);
        // Start sits at (100,100), so the process now lies 70 pixels left of and above it.
        process.setLocation(30, 30);
        // A rubber band from (5,5) to (650,450) covers all three nodes.
        drag(desk, 0, 5, 5, 650, 450);
        assertEquals(3, desk.getSelectionJTPComponent().length);
        // the start, with Ctrl to keep the selection, towards the corner until the process reaches the edge
        drag(desk, InputEvent.CTRL_DOWN_MASK, 120, 120, 20, 20);
        // The process moved left, so the drag went past the point where it hit the edge.
        assertTrue(process.getX() < 30);
        // The offset between start and process stays (70,70) from the original (100,100) and
        // (30,30), so the whole selection moved as one.
        assertEquals(new Point(70, 70), new Point(start.getX() - process.getX(), start.getY() - process.getY()));
    }

    @Test
    public void aProcessWithRolesAndANullActorListIsSaved() {
        JTPDesktopPane desk = drawAndSave();
        ProcessModel process = (ProcessModel) ((JTPProcess) desk.getComponent(2)).getWorkFlowModel();
        desk.getFlowModel().getInitModel().getParam("md-roles").addListValue("1"); // the process shares this list
        // A null actor list must not stop the save.
        process.getParam("nd-actors").setListValues(null);
        desk.save();
        JTPDesktopPane reopened = desk();
        reopened.load(Constants.BizInfo.WFID);
        // The saved process carries the role "1" added through the shared list.
        assertEquals("1", ((ProcessModel) reopened.getFlowModel().getProcessModels().get(process.getId())).getParam("nd-roles").getString());
    }

    @Test
    public void keysDrawnTogetherDiffer() {
        HashSet keys = new HashSet();
        // 500 keys drawn back to back; any duplicate makes the set smaller than 500.
        for (int i = 0; i < 500; i++) {
            keys.add(ClientTool.getPrimaryKey());
        }
        assertEquals(500, keys.size());
    }

    @Test
    public void processDialogDropsFormsNoLongerOffered() {
        JTPDesktopPane desk = drawAndSave();
        JTPProcess process = (JTPProcess) desk.getComponent(2);
        ProcessModel model = (ProcessModel) process.getWorkFlowModel();
        // Only form "1" is expected to remain after initData, so 998 and 999 must not be among the
        // forms offered.
        for (String id : new String[] {"1", "998", "999"}) {
            Form form = new Form();
            form.setId(id);
            model.addForm(form);
        }
        // initData drops from the model every form that is no longer offered.
        new ProcessDialog(process, model, desk).initData();
        assertEquals(Collections.singleton("1"), model.getForms().keySet());
    }

    @Test
    public void subflowListLeavesOutTheWorkflowItself() {
        drawAndSave();
        SingleSelectionWFPanel panel = new SingleSelectionWFPanel(new ModelParamImpl());
        // The table is read from the scroll pane at child 0 of the panel.
        TableModel offered = ((JTable) ((JScrollPane) panel.getComponent(0)).getViewport().getView()).getModel();
        assertTrue(offered.getRowCount() > 0);
        for (int i = 0; i < offered.getRowCount(); i++) {
            // Column 0 holds the workflow id, and the just-saved workflow must not appear there.
            assertNotEquals(Constants.BizInfo.WFID, offered.getValueAt(i, 0));
        }
    }

    @Test
    public void helpShowsTheHelpPage() throws Exception {
        HelpDialog help = new HelpDialog();
        JEditorPane page = (JEditorPane) ((JScrollPane) help.getContentPane().getComponent(0)).getViewport().getView();
        // the page is read in the background
        for (int i = 0; i < 50 && page.getDocument().getLength() == 0; i++) {
            Thread.sleep(100);
        }
        // The page must come from res/help.html and must not be empty.
        assertTrue(page.getPage().toString().endsWith("res/help.html"));
        assertTrue(page.getDocument().getLength() > 0);
        help.dispose();
    }
}

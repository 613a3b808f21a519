package com.iss.inut.workflow.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.iss.inut.config.ISSAppConfig;
import com.iss.inut.workflow.designer.base.AssoicatorLine;
import com.iss.inut.workflow.designer.base.Tool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.component.HelpDialog;
import com.iss.inut.workflow.designer.component.ProcessDialog;
import com.iss.inut.workflow.designer.component.SingleSelectionWFPanel;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;
import com.iss.inut.workflow.designer.element.JTPProcess;
import com.iss.inut.workflow.designer.model.Form;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.model.ModelParamImpl;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.server.ModelXMLParser;
import com.iss.inut.workflow.designer.server.WorkFlowServletTest;
import com.iss.inut.workflow.designer.tool.AssociateTool;
import com.iss.inut.workflow.designer.tool.CreateTool;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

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

    static JFrame frame;

    @BeforeClass
    public static void startServlet() throws Exception {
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
        JTPDesktopPane desk = new JTPDesktopPane(model -> { });
        frame.getContentPane().removeAll();
        frame.getContentPane().add(desk);
        frame.validate();
        return desk;
    }

    /** Selects the tool, then presses and releases the mouse at each (x, y) in turn, as a user does. */
    static void use(JTPDesktopPane desk, Tool tool, int... xy) {
        desk.setTool(tool);
        for (int i = 0; i < xy.length; i += 2) {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                desk.dispatchEvent(new MouseEvent(desk, id, 0, 0, xy[i], xy[i + 1], 1, false, MouseEvent.BUTTON1));
            }
        }
    }

    /** New workflow, a process drawn between start and end, saved; returns the canvas. */
    static JTPDesktopPane drawAndSave() {
        JTPDesktopPane desk = desk();
        InitModel init = new InitModel();
        init.addParam(new ModelParamImpl("md-name", "designer test " + System.nanoTime()));
        init.addParam(new ModelParamImpl("md-actors", new ArrayList(Arrays.asList("1", "2"))));
        init.addParam(new ModelParamImpl("md-roles", new ArrayList()));
        init.addParam(new ModelParamImpl("md-form", "1"));
        desk.create(init);
        assertNotNull(desk.getFlowModel().getId());

        use(desk, new CreateTool(desk, new JTPProcess("task", new ProcessModel()), null), 200, 250);
        // start is drawn at (100,100) and end at (300,100), 48 pixels wide
        use(desk, new AssociateTool(desk, 1, null), 120, 120, 220, 270);
        use(desk, new AssociateTool(desk, 2, null), 220, 270, 320, 120);
        assertEquals(2, desk.getAssoicatorLines().length);

        desk.save();
        assertEquals("EDIT", Constants.BizInfo.ACTION);
        return desk;
    }

    @Test
    public void newDrawSaveAndReopen() {
        JTPDesktopPane drawn = drawAndSave();
        String wfId = Constants.BizInfo.WFID;

        JTPDesktopPane desk = desk();
        desk.load(wfId);
        assertEquals(3, desk.getComponentCount());
        AssoicatorLine[] lines = desk.getAssoicatorLines();
        assertEquals(2, lines.length);
        assertEquals(drawn.getFlowModel().getInitModel().getParam("md-name").getString(),
                desk.getFlowModel().getInitModel().getParam("md-name").getString());
        ProcessModel process = (ProcessModel) desk.getFlowModel().getProcessModels().values().iterator().next();
        assertEquals("task" + process.getId(), process.getLabel());
        assertEquals("1,2", process.getParam("nd-actors").getString());
    }

    @Test
    public void templateIsSavedAsANewWorkflow() {
        drawAndSave();
        String wfId = Constants.BizInfo.WFID;

        JTPDesktopPane desk = desk();
        desk.loadTemplate(wfId);
        assertEquals("NEW", Constants.BizInfo.ACTION);
        desk.getFlowModel().getInitModel().addParam(new ModelParamImpl("md-name", "designer copy " + System.nanoTime()));
        desk.save();
        assertNotEquals(wfId, Constants.BizInfo.WFID);
        JTPDesktopPane copy = desk();
        copy.load(Constants.BizInfo.WFID);
        assertEquals(3, copy.getComponentCount());
    }

    @Test
    public void exportedXmlImportsAgain() {
        JTPDesktopPane drawn = drawAndSave();
        String xml = ModelXMLParser.parse(drawn.getFlowModel());

        IFlowModel imported = WFClientProxy.getInstance().importFromXml(xml);
        JTPDesktopPane desk = desk();
        desk.load(imported);
        assertEquals(3, desk.getComponentCount());
        assertEquals(2, desk.getAssoicatorLines().length);
    }

    @Test
    public void processDialogDropsFormsNoLongerOffered() {
        JTPDesktopPane desk = drawAndSave();
        JTPProcess process = (JTPProcess) desk.getComponent(2);
        ProcessModel model = (ProcessModel) process.getWorkFlowModel();
        for (String id : new String[] {"1", "998", "999"}) {
            Form form = new Form();
            form.setId(id);
            model.addForm(form);
        }
        new ProcessDialog(process, model, desk).initData();
        assertEquals(Collections.singleton("1"), model.getForms().keySet());
    }

    @Test
    public void subflowListLeavesOutTheWorkflowItself() {
        drawAndSave();
        SingleSelectionWFPanel panel = new SingleSelectionWFPanel(new ModelParamImpl());
        TableModel offered = ((JTable) ((JScrollPane) panel.getComponent(0)).getViewport().getView()).getModel();
        assertTrue(offered.getRowCount() > 0);
        for (int i = 0; i < offered.getRowCount(); i++) {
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
        assertTrue(page.getPage().toString().endsWith("res/help.html"));
        assertTrue(page.getDocument().getLength() > 0);
        help.dispose();
    }
}

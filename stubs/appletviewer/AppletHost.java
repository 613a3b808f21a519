/*
 * Stand-in for the web browser that would run the designer applet: no browser here runs applets.
 * It does the browser's part for MainApplet: an AppletStub that hands the applet the NAME=VALUE
 * pairs given on the command line as its parameters (the <param> tags of design.jsp), a frame
 * to show it in, and init() followed by start().
 *
 *   java appletviewer.AppletHost HOST=http://localhost:8080 WFSERVLET=/itreasury-loan/wfDesignerServlet? \
 *        USER=1 ACTION=EDIT WFID=3
 */
package appletviewer;

import com.iss.inut.workflow.designer.client.MainApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class AppletHost implements AppletStub {

    private final Map<String, String> parameters = new HashMap<String, String>();

    public AppletHost(String[] args) {
        for (String arg : args) {
            int i = arg.indexOf('=');
            if (i > 0) {
                // parameter names are not case sensitive in an applet tag
                parameters.put(arg.substring(0, i).toUpperCase(), arg.substring(i + 1));
            }
        }
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public URL getCodeBase() {
        try {
            return new URL(parameters.containsKey("HOST") ? parameters.get("HOST") + "/" : "http://localhost/");
        } catch (Exception e) {
            return null;
        }
    }

    public String getParameter(String name) {
        return parameters.get(name.toUpperCase());
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    public static void main(String[] args) {
        MainApplet applet = new MainApplet();
        applet.setStub(new AppletHost(args));
        JFrame frame = new JFrame("MainApplet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet, BorderLayout.CENTER);
        applet.init();
        frame.setSize(800, 640);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        applet.start();
    }
}

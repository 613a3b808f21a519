/*
 * Shows a modal, view-only preview of one workflow, fetched by its id. The constructor creates a
 * JTPDesktopPane, loads the flow model through WFClientProxy and hands it to the pane. It then
 * runs initUI, which puts the pane in the centre and a close button below it. Callers then call
 * showme, which sizes, centres and shows the dialog, but only if initUI finished. The close button
 * disposes the dialog.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.element.JTPDefaultComponent;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;
import com.iss.inut.workflow.designer.model.IFlowModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class WfPreviewDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = -2907215235076406399L;
    /**
     * Set only by initUI, so it also marks a successful load; showme checks it for null.
     */
    JButton closeButton;
    Canvas desk;
    JTPDefaultComponent component;

    /**
     * 构造方法
     *
     * @param wfId
     */

    public WfPreviewDialog(String wfId) {
        setModal(true);
        try {
            // Held as a Canvas but created as a JTPDesktopPane, which is why initUI can cast it
            // back when adding it to the content pane.
            desk = new JTPDesktopPane(null);
            IFlowModel flowModel = WFClientProxy.getInstance().load(wfId);
            desk.load(flowModel);
            initUI();
        } catch (Exception e) {
            // A failed load is told to the user. initUI is then skipped, and showme shows nothing.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, ClientTool.getString("error.load"),
                    ClientTool.getString("error.info"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void initUI() {
        setTitle(ClientTool.getString("dialog.preview.title"));
        JPanel buttonPanel = new JPanel();
        closeButton = new JButton(ClientTool.getString("button.close"));
        closeButton.addActionListener(this);
        buttonPanel.add(closeButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add((JTPDesktopPane) desk, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The dialog registers itself only on closeButton, and this check keeps any other source
        // from disposing it.
        if (source == closeButton) {
            dispose();
        }
    }

    public void showme() {
        if (closeButton == null) {
            return;
        }
        // The 200x150 size is set first so the centring below has a size to work from. pack then
        // resizes to the preferred size and keeps that top-left corner, so on a 1920x1080 screen
        // the location is (860, 465) whatever the final size.
        setSize(200, 150);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
        this.pack();
        this.setVisible(true);
    }
}

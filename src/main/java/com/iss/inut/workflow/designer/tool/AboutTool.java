/*
 * A toolbar tool that shows a modal About message with the logo image when activated, then clears
 * the canvas's active tool.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * 
 *  关于
 */
public class AboutTool extends AbstractTool {
	private static final long serialVersionUID = 1L;

	public AboutTool(Canvas desk, Icon icon) {
		super(desk);
		setToolTip(ClientTool.getString("tool.about.tip"));
		setIcon(icon);
	}

	public void enabledTool() {
		super.enabledTool();
		JOptionPane.showMessageDialog((Component) desk, ClientTool.getString("tool.about.content"),
				ClientTool.getString("tool.about.title"), JOptionPane.INFORMATION_MESSAGE, ClientTool
						.getImage("logo.gif"));

		// Clearing the tool once the dialog closes makes this a one-shot action rather than a mode
		// that stays selected.
		desk.setTool(null);
	}
}

/*
 * A one-shot toolbar tool that opens a colour chooser set to the desktop pane's current
 * background. It applies the chosen colour only if the dialog was confirmed, then clears the
 * canvas's active tool.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JColorChooser;

/**
 * 
 *  颜色
 */
public class ColorTool extends AbstractTool {
	private static final long serialVersionUID = 1L;

	public ColorTool(Canvas desk, Icon icon) {
		super(desk);
		setToolTip(ClientTool.getString("tool.color.tip"));
		setIcon(icon);
	}

	public void enabledTool() {
		super.enabledTool();
		Color color = JColorChooser.showDialog((Component) desk, ClientTool
				.getString("tool.color.title"), ((JTPDesktopPane) desk).getBackground());

		// showDialog returns null when the dialog is cancelled or closed, which leaves the
		// background unchanged.
		if (color != null) {
			((JTPDesktopPane) desk).setBackground(color);
		}
		desk.setTool(null);
	}
}

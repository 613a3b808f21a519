/*
 * A toolbar tool that reads the selected nodes when activated and then clears the canvas's active
 * tool, so it never stays selected.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.JTPComponent;

import javax.swing.Icon;

/**
 * 
 *  拷贝
 */
public class CopyTool extends AbstractTool {
	private static final long serialVersionUID = 1L;


	public CopyTool(Canvas desk, Icon icon) {
		super(desk);
		setToolTip("拷贝");
		setIcon(icon);
	}

	public void enabledTool() {
		super.enabledTool();
		JTPComponent[] source = desk.getSelectionJTPComponent();
		if (source != null && source.length > 0) {

		}
		// Reached whether or not any node was selected.
		desk.setTool(null);
	}
}

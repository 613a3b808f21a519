/*
 * A one-shot toolbar tool that, when activated, deletes the canvas selection if at least one node
 * or a line is selected, then clears the active tool.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;

import javax.swing.Icon;

/**
 * 
 *  删除
 *  
 */
public class DeleteTool extends AbstractTool {
	private static final long serialVersionUID = 1L;

	public DeleteTool(Canvas desk, Icon icon) {
		super(desk);
		setToolTip(ClientTool.getString("tool.delete.tip"));
		setIcon(icon);
	}

	public void enabledTool() {
		super.enabledTool();
		// Unlike CopyTool, the node array is used without a null check.
		if (desk.getSelectionJTPComponent().length != 0 || desk.getSelectionLine() != null) {
			desk.deleteSelection();
		}
		desk.setTool(null);
	}
}

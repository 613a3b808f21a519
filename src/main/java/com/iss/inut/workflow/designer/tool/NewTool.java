/*
 * When enabled, shows an InitDialog built on a fresh InitModel and the canvas, then passes null to
 * the canvas's setTool.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.InitDialog;
import com.iss.inut.workflow.designer.model.InitModel;

import javax.swing.Icon;

/**
 * 新建文件按钮类 
 */
public class NewTool extends AbstractTool {

	private static final long serialVersionUID = 1L;

	public NewTool(Canvas desk, Icon icon) {
		super(desk);
		this.setToolTip(ClientTool.getString("tool.new.tip"));
		this.setIcon(icon);
	}

	@Override
	public void enabledTool() {
		super.enabledTool();
		// Each activation gives the dialog a new, separate InitModel rather than reusing one from
		// an earlier click.
		new InitDialog(new InitModel(), desk).showme();
		desk.setTool(null);

	}

}

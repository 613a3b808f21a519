/*
 * Opens a help dialog when the tool is enabled, then passes null to the canvas's setTool so no
 * tool stays set afterwards.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.HelpDialog;

import javax.swing.Icon;

/**
 * @类名: HelpTool
 * @功能描述: 帮助类
 */
public class HelpTool extends AbstractTool {

	private static final long serialVersionUID = 1L;
	/**
	 * 帮助对话框
	 */
	private HelpDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param desk
	 * @param icon
	 */
	public HelpTool(Canvas desk, Icon icon) {
		super(desk);
		this.setToolTip(ClientTool.getString("tool.help.tip"));
		this.setIcon(icon);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.iss.inut.workflow.designer.tool.AbstractTool#enabledTool()
	 */
	@Override
	public void enabledTool() {
		super.enabledTool();
		// The dialog is built lazily on the first activation of this HelpTool instance, and every
		// later activation shows that same HelpDialog again.
		if (dialog == null) {
			dialog = new HelpDialog();
		}
		dialog.setVisible(true);
		desk.setTool(null);
	}

}

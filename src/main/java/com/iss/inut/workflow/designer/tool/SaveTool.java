/*
 * Saves the canvas's flow model when one is loaded and reports the outcome in a message box. A
 * WFException is shown with its message used as a key into ClientTool's strings, and any other
 * exception gets a generic save-failure message. With no flow model, nothing is saved and no
 * message appears.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.util.WFException;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * @类名: SaveTool
 * @功能描述: 保存类
 */
public class SaveTool extends AbstractTool {
	private static final long serialVersionUID = 1L;

	/**
	 * 当画布容器和图标传入时，调用其父类的构造函数并设置其工具提示与按钮图标以初始化对象
	 * 
	 * @param desk
	 * @param icon
	 */
	public SaveTool(Canvas desk, Icon icon) {
		super(desk);
		this.setToolTip(ClientTool.getString("tool.save.tip"));
		this.setIcon(icon);
	}

	@Override
	public void enabledTool() {
		super.enabledTool();

		try {
			if (this.desk.getFlowModel() != null) {
				desk.save();
				JOptionPane.showMessageDialog((Component) desk,
						ClientTool.getString("tool.save.sucess.content"),
						ClientTool.getString("tool.save.sucess.info"),
						JOptionPane.INFORMATION_MESSAGE);

			}
		}catch(WFException e1){
			e1.printStackTrace();
			// The exception's message is passed to ClientTool.getString as a resource key, so a
			// WFException thrown by save should carry such a key.
			JOptionPane.showMessageDialog((Component) desk,
					ClientTool.getString(e1.getMessage()),
					ClientTool.getString("error.info"),
					JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog((Component) desk,
					ClientTool.getString("tool.save.alert.content"),
					ClientTool.getString("tool.save.alert.info"),
					JOptionPane.INFORMATION_MESSAGE);
		}
		// Reached after success, after either failure branch and when there is no model, so the
		// tool is cleared in every case.
		desk.setTool(null);
	}

}

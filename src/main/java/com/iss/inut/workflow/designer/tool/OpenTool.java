/*
 * When enabled, shows an OpenDialog for the canvas and then sets the canvas tool to null. Unlike
 * the tools that look up their tooltip through ClientTool, this one uses a fixed string.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.component.OpenDialog;

import javax.swing.Icon;

/**
 * @类名: OpenTool
 * @功能描述:打开工作流类
 */
public class OpenTool extends AbstractTool {

	private static final long serialVersionUID = 1L;

	/**
	 * 当画布容器和图标传入时，调用其父类的构造函数并设置其工具提示与按钮图标以初始化对象
	 * 
	 * @param desk
	 * @param icon
	 */
	public OpenTool(Canvas desk, Icon icon) {
		super(desk);
		this.setToolTip("打开...");
		this.setIcon(icon);
	}

	@Override
	public void enabledTool() {
		super.enabledTool();
		new OpenDialog(desk).showme();
		desk.setTool(null);
	}
}

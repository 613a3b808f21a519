package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;

import javax.swing.Icon;

/**
 * @Type : 粘贴工具[功能未完成]
 */
public class PasteTool extends AbstractTool {

	/**
	 * @功能描述<序列化构件>
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 构造函数
	 * @param canvas 画布
	 * @param icon 所用按钮图标
	 */
	public PasteTool(Canvas canvas, Icon icon) {
		super(canvas);
		this.setToolTip("粘贴");
		this.setIcon(icon);
	}
	
	/*
	 * @see com.iss.inut.workflow.designer.tool.AbstractTool#enabledTool()
	 */
	public void enabledTool() {
		super.enabledTool();
		// Only the base activation runs before the tool is cleared at once.
		desk.setTool(null);
	}

}

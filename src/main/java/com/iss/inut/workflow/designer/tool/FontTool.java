package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.JFontDialog;

import java.awt.Component;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * @类名: FontTool
 * @功能描述:设置字体类
 */
public class FontTool extends AbstractTool {

	private static final long serialVersionUID = 1L;
	/**
	 * 系统当前字体
	 * Shared by all FontTool instances and kept after each change, so the dialog opens on the last
	 * font chosen.
	 */
	private static Font currentFont = new Font("Serif", Font.PLAIN, 12);

	/**
	 * 构造函数
	 * 
	 * @param desk
	 * @param icon
	 */
	public FontTool(Canvas desk, Icon icon) {
		super(desk);
		this.setToolTip(ClientTool.getString("tool.font.tip"));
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
		Font font = JFontDialog.showDialog((Component) desk, ClientTool.getString("tool.font.tip"),
				true, currentFont);
		if (font != null) {
			// Wrapping in FontUIResource lets updateComponentTreeUI replace the font on existing
			// components, because look-and-feel defaults overwrite only UIResource values.
			setUIFont(new FontUIResource(font));
			currentFont = font;
			// Must follow setUIFont, so the workspace rereads the new defaults.
			SwingUtilities.updateComponentTreeUI((Component) desk.getWorkspace());
		}
		desk.setTool(null);
	}

	/**
	 * 设置字体
	 * 
	 * @param f
	 */
	private static void setUIFont(FontUIResource f) {
		Enumeration keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			// Every Font-valued key gets the same font, so per-key sizes and styles are lost.
			if (value instanceof Font)
				UIManager.put(key, f);
		}
	}
}

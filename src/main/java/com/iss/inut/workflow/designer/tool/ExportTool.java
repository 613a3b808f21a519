/*
 * Saves the current flow model as an XML file. Activation asks for a target in a save dialog
 * filtered to .xml files and adds the .xml suffix when it is missing. It then formats node
 * positions on the desktop pane, writes the XML produced by ModelXMLParser, and reports success or
 * failure in a message box. When there is no canvas or no flow model it only shows a notice. Both
 * branches end by clearing the canvas's active tool.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;
import com.iss.inut.workflow.designer.server.ModelXMLParser;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * 
 * 导出工具
 */
public class ExportTool extends AbstractTool {
	private static final long serialVersionUID = 1L;

	public ExportTool(Canvas desk, Icon icon) {
		super(desk);
		setToolTip(ClientTool.getString("tool.export.tip"));
		setIcon(icon);
	}

	public void enabledTool() {
		super.enabledTool();
		if (desk != null && desk.getFlowModel() != null) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileFilter(new FileFilter() {
				public boolean accept(File f) {
					if (f == null) {
						return false;
					}
					// Directories are accepted so the user can navigate. This suffix match is
					// case-sensitive, while the check after selection ignores case.
					return f.getName().endsWith(".xml") || f.isDirectory();
				}

				public String getDescription() {
					return ClientTool.getString("xml.file.description");
				}
			});

			int choice = fileChooser.showSaveDialog((Component) desk);
			if (choice == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				if (file != null) {
					String fileName = file.getName();
					// For example, choosing flow saves to flow.xml, while FLOW.XML is kept
					// unchanged.
					if (!fileName.toLowerCase().endsWith(".xml")) {
						file = new File(file.getAbsoluteFile() + ".xml");
					}
					try {
						saveFile(file);
						JOptionPane.showMessageDialog((Component) desk, ClientTool
								.getString("tool.export.sucess.content"), ClientTool
								.getString("tool.export.sucess.info"), JOptionPane.INFORMATION_MESSAGE);
					}
					catch (Exception e) {
						// Any exception from saveFile, whether encoding, formatting or I/O, shows
						// the same alert without its cause.
						JOptionPane.showMessageDialog((Component) desk, ClientTool
								.getString("tool.export.alert.content"), ClientTool
								.getString("tool.export.alert.info"), JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
			desk.setTool(null);
		}
		else {
			JOptionPane.showMessageDialog((Component) desk, ClientTool
					.getString("tool.export.alert.nowf.content"), ClientTool
					.getString("tool.export.alert.nowf.info"), JOptionPane.INFORMATION_MESSAGE);
			desk.setTool(null);
		}
	}

	/**
	 * The file is opened before formatting and serialising, so it is created or emptied even when
	 * those later steps throw.
	 */
	private void saveFile(File file) throws Exception {
		// written in GBK, the encoding that the model's XML declaration names
		PrintStream writer = new PrintStream(new FileOutputStream(file), false, "GBK");

		//格式化节点位置坐标
		((JTPDesktopPane) desk).format();

		//写出XML文件
		writer.print(ModelXMLParser.parse(desk.getFlowModel()));
		writer.close();
	}
}

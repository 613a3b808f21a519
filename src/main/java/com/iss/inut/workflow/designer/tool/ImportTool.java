/*
 * Lets the user pick one .xml file, reads it as text, passes the text to
 * WFClientProxy.importFromXml and loads the returned model into the canvas. enabledTool drives the
 * file chooser and reports the outcome in a message box. importFile does the reading and loading,
 * and throws on any problem, including an empty file. After a successful load it resets the static
 * Constants.BizInfo fields: ACTION becomes ACTION_NEW and WFID is emptied.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.xml.stream.XMLInputFactory;

/**
 * @Type : 导入模型
 * @功能描述: 根据XML的文件内容，获取IFlowModel，并将图形显示到画布上
 */
public class ImportTool extends AbstractTool {

	private static final long serialVersionUID = 1L;

	public ImportTool(Canvas desk, Icon icon) {
		super(desk);
		this.setToolTip(ClientTool.getString("tool.import.tip"));
		this.setIcon(icon);
	}

	/**
	 * @功能描述:导入模型
	 */
	public void enabledTool() {
		super.enabledTool();
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(false);
		fc.setFileFilter(new FileFilter() {

			@Override
			public boolean accept(File f) {
				if (f == null)
					return false;
				// Directories must be accepted so the user can browse into folders. The suffix
				// match is case-sensitive, so a file named A.XML is not listed.
				if (f.getName().endsWith(".xml") || f.isDirectory())
					return true;
				return false;
		
			}
		
			@Override
			public String getDescription() {
				return ClientTool.getString("xml.file.description");
			}
		});
		int choice = fc.showOpenDialog((Component) desk);

		if (choice == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			try {
				this.importFile(file);
				// 导入成功
				JOptionPane.showMessageDialog((Component) desk,
						ClientTool.getString("tool.import.sucess.content"),
						ClientTool.getString("tool.import.sucess.info"),
						JOptionPane.INFORMATION_MESSAGE);
			} catch (Exception ex) {
				// Any exception from importFile lands here with the same message: I/O, XML
				// parsing, an empty file or a failure inside importFromXml. The stack trace goes
				// to standard error.
				JOptionPane.showMessageDialog((Component) desk,
						ClientTool.getString("tool.import.alert.content"),
						ClientTool.getString("tool.import.alert.info"),
						JOptionPane.INFORMATION_MESSAGE);	
				ex.printStackTrace();
			}
		}
		desk.setTool(null);
	}

	/**
	 * @功能描述: 获取IFlowModel对象，并将图形显示到画布上
	 * @param file
	 * @throws Exception
	 */
	private void importFile(File file) throws Exception {
		// The file is decoded in the encoding its XML declaration names (UTF-8 without one), not in
		// the platform default charset.
		byte[] data = Files.readAllBytes(file.toPath());
		String encoding = XMLInputFactory.newInstance().createXMLStreamReader(new ByteArrayInputStream(data)).getEncoding();
		BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), encoding));
		String str = "";
		StringBuffer sb = new StringBuffer();
		try {
			// readLine drops line terminators and the lines are joined with nothing between them,
			// so text that spans lines loses its line breaks.
			while ((str = in.readLine()) != null) {
				sb.append(str);
			}
		} finally {
			in.close();
		}
		// A file with no characters, or only line breaks, leaves the buffer empty and is reported
		// as a failed import.
		if (sb.toString().equals("")) {
			throw new Exception();
		} else {
			desk.load(WFClientProxy.getInstance().importFromXml(sb.toString()));
			// These static fields are reset only after desk.load returns without throwing, so a
			// failed import leaves the previous values in place.
			Constants.BizInfo.ACTION = Constants.BizInfo.ACTION_NEW;
			Constants.BizInfo.WFID = "";
		}
	}

}

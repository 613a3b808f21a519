/*
 * Dialog for choosing which elements of a form are enabled and visible. It loads the form's
 * elements into a table and appends enable and visible Boolean columns. It then sets those flags
 * on rows whose ids the form already holds. Submit replaces every element of the form with one
 * element built per table row; two toggle buttons set or clear a whole column, and cancel closes
 * the dialog without touching the form.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.model.Form;
import com.iss.inut.workflow.designer.model.FormElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * 名称:FormElementDialog<br>
 * 描述：编辑表单信息对话框类
 */
public class FormElementDialog extends BaseDialog implements ActionListener {

	private static final long serialVersionUID = -2907215235076406399L;

	/**
	 * 表单模型
	 */
	private Form form;

	JButton okButton;

	JButton allvisibleButton;

	JButton allenableButton;

	JButton cancelButton;

	JTable dataTable;

	WFTableModel dataTableModel;

	public FormElementDialog(JDialog parent, Form form) {
		super(parent, true);
		setTitle(ClientTool.getString("dialog.form.title"));
		this.form = form;

		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialization Method
	 * 
	 * @throws Exception
	 */
	public void init() throws Exception {
		initGUI();
		// Data must be loaded after the GUI, because initData reads the table model that initGUI
		// builds.
		initData();
	}

	/**
	 * Initialization for GUI
	 */
	private void initGUI() {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		ArrayList allData = WFClientProxy.getInstance().getFormElements(form.getId());
		Object[][] data = ClientTool.list2Array(allData);
		String strcolumn = ClientTool.getString("dialog.form.column.name");
		String[] column = strcolumn.split("-");
		dataTableModel = new WFTableModel(column, data);
		// One flag per loaded row, all false, so each row starts unset unless initData finds its
		// element in the form.
		Boolean[] enableFlags = new Boolean[dataTableModel.getRowCount()];
		Boolean[] visibleFlags = new Boolean[dataTableModel.getRowCount()];
		for (int i = 0; i < enableFlags.length; i++) {
			enableFlags[i] = new Boolean(false);
			visibleFlags[i] = new Boolean(false);
		}
		// Later code reads and writes these flags as columns 3 (enable) and 4 (visible), with the
		// element id in column 0.
		dataTableModel.addColumn(ClientTool.getString("dialog.form.column.name.enable"), enableFlags);
		dataTableModel.addColumn(ClientTool.getString("dialog.form.column.name.visible"), visibleFlags);
		
		dataTable = new JTable(dataTableModel);
		dataTable.setPreferredScrollableViewportSize(new Dimension(360, 200));
		dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dataTable.setBorder(BorderFactory.createEtchedBorder());
		JScrollPane wfscroll = new JScrollPane(dataTable);
		getContentPane().add(wfscroll, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();

		allenableButton = new JButton(ClientTool.getString("button.allenable"));
		allenableButton.addActionListener(this);
		allvisibleButton = new JButton(ClientTool.getString("button.allvisible"));
		allvisibleButton.addActionListener(this);
		okButton = new JButton(ClientTool.getString("button.submit"));
		okButton.addActionListener(this);
		cancelButton = new JButton(ClientTool.getString("button.cancel"));
		cancelButton.addActionListener(this);

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(allenableButton);
		buttonPanel.add(allvisibleButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * 初始化表单模型信息
	 * @throws Exception
	 */
	private void initData() throws Exception {
		for (int i=0; i<dataTableModel.getRowCount(); i++) {
			String id = dataTableModel.getValueAt(i, 0).toString();
			// Rows whose id the form lacks keep both flags false.
			if (form.containKey(id)) {
				FormElement element = form.getElement(id);
				if (element.isEnable()) {
					dataTableModel.setValueAt(new Boolean(true), i, 3);
				}
				if (element.isVisible()) {
					dataTableModel.setValueAt(new Boolean(true), i, 4);
				}
			}
		}
	}

	/**
	 * Action for buttons
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == okButton) { // 点击确定按钮
			try {
				// Clears the form and then rebuilds it, so each row becomes one element, including
				// rows with both flags false. If any step throws, the trace is printed and the
				// dialog stays open with the form possibly only partly rebuilt.
				form.removeAllElement();
				for (int i=0; i<dataTable.getRowCount(); i++) {
					FormElement elem = new FormElement();
					elem.setId(dataTableModel.getValueAt(i, 0).toString());
					elem.setEnable((Boolean) dataTableModel.getValueAt(i, 3));
					elem.setVisible((Boolean) dataTableModel.getValueAt(i, 4));
					form.addElement(elem);
				}
				dispose();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} 
		else if (source == allvisibleButton) { // 全部设置为可见按钮
			// The button text doubles as the toggle state. While it shows the all-visible label, a
			// click sets every row visible and changes the label to all-invisible; the next click
			// clears every row and changes the label back.
			boolean selectAll = true;
			String title = ClientTool.getString("button.allinvisible");
			if (allvisibleButton.getText().equals(title)) {
				selectAll = false;
				title = ClientTool.getString("button.allvisible");
			}
			for (int i = 0; i < dataTable.getRowCount(); i++) {
				dataTableModel.setValueAt(new Boolean(selectAll), i, 4);
			}
			allvisibleButton.setText(title);
		} 
		else if (source == allenableButton) { // 全部设置为可用按钮
			// Same toggle as the visible button, acting on column 3 and switching between the
			// all-enable and all-disable labels.
			boolean selectAll = true;
			String title = ClientTool.getString("button.alldisable");
			if (allenableButton.getText().equals(title)) {
				selectAll = false;
				title = ClientTool.getString("button.allenable");
			}
			for (int i = 0; i < dataTable.getRowCount(); i++) {
				dataTableModel.setValueAt(new Boolean(selectAll), i, 3);
			}
			allenableButton.setText(title);
		} 
		else if (source == cancelButton) {
			dispose();
		}
	}
}

/*
 * A dialog that lists workflows as id and name rows and opens the chosen one in the canvas. initUI
 * builds the empty two-column table and the buttons, and initData fills the table from
 * WFClientProxy.list, so the table model must exist before initData runs. Open, or a double-click
 * on a row, loads the row's id into the canvas, switches the workspace to edit mode and closes the
 * dialog; cancel only closes it.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.IWorkspace;
import com.iss.inut.workflow.designer.client.WFClientProxy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class OpenDialog extends WFBaseDialog implements ActionListener,
		MouseListener {

	private static final long serialVersionUID = -2907215235076406399L;

	JButton openButton;

	JButton cancelButton;

	JTable workflowTable;

	WFTableModel workflowTableModel;
	
	/**
	 * Passed as the search criteria to list; nothing in this class adds entries, so it stays
	 * empty.
	 */
	HashMap searchMap = new HashMap();

	public OpenDialog(Canvas desk) {
		// No model is given to the base dialog; this dialog works only through the canvas.
		super(null, desk);
	}

	@Override
	public void initUI() {
		this.setTitle("打开");

		// Starts with zero rows; initData adds them.
		workflowTableModel = new WFTableModel(new String[] { "流程编号",
				"流程名称" }, 0);
		workflowTable = new JTable(workflowTableModel);
		workflowTable.setPreferredScrollableViewportSize(new Dimension(320, 200));
		workflowTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane wfscroll = new JScrollPane(workflowTable);

		// 底部按钮
		JPanel buttonPanel = new JPanel();
		openButton = new JButton("打开");
		openButton.addActionListener(this);
		cancelButton = new JButton("取消");
		cancelButton.addActionListener(this);
		buttonPanel.add(openButton);
		buttonPanel.add(cancelButton);

		workflowTable.addMouseListener(this);

		// 主布局
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(wfscroll, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	@Override
	public void initData() {
		// 填充数据
		ArrayList data = WFClientProxy.getInstance().list(searchMap);
		// A null or empty result leaves the table empty.
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				// Each entry must be a String[] of at least two elements; only the first two are
				// copied, to match the two columns.
				String[] arr = (String[]) data.get(i);
				String[] arrClone = new String[2];
				arrClone[0] = arr[0];
				arrClone[1] = arr[1];
				workflowTableModel.addRow(arrClone);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == openButton) {
			try {
				// 打开流程
				int selectedRow = workflowTable.getSelectedRow();
				if (selectedRow >= 0) {
					// The id comes from column 0 and is trimmed before it is loaded.
					String flowID = workflowTableModel.getValueAt(selectedRow,
							0).toString().trim();
					// The order matters: if load throws, edit mode is not set and the dialog stays
					// open while the error message is shown.
					getCanvas().load(flowID);
					getCanvas().getWorkspace().setWorkModel(IWorkspace.WORKMODEL_EDIT);
					this.dispose();
				} else {
					JOptionPane.showMessageDialog(this, "请选择您要打开的审批流程", "提示",
							JOptionPane.INFORMATION_MESSAGE);
				}
			} catch (Exception e1) {
				JOptionPane.showMessageDialog(this, "打开审批流程失败", "提示",
						JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
		} else if (source == cancelButton) {
			this.dispose();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == workflowTable) {
			if (e.getClickCount() == 2) {
				// The guard keeps a double-click on empty table space from reaching the "select a
				// workflow" message.
				if (workflowTable.getSelectedRow() >= 0) {
					openButton.doClick();
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
	}
}

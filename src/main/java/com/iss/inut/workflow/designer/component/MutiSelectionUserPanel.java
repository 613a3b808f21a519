/*
 * A Swing panel for choosing several users: the top table shows one page of all users from
 * WFClientProxy.getAllUsers, and the bottom table holds the users already chosen. The chosen table
 * starts from the ids already stored in the IModelParam it was given, resolved through
 * getUsersByIds. Add copies selected top rows into the bottom table, delete removes selected
 * bottom rows, and previous/next fetch another page into the top table. Each button action that
 * runs to its end then rewrites the param's list from column 0 of the bottom table. A double-click
 * in either table fires add or delete.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.base.PageResult;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class MutiSelectionUserPanel extends JPanel implements ActionListener,
		MouseListener {
	private static final long serialVersionUID = -2907215235076406399L;

	JButton addButton;

	JButton delButton;

	JButton preButton;

	JButton nexButton;

	IModelParam modelParam;

	JTable alldataTable;

	WFTableModel alldataTableModel;

	JTable dataTable;

	WFTableModel dataTableModel;

	/**
	 * Current 1-based page of the top table; only the previous/next buttons change it, and it is
	 * sent as PAGE_NO when a new page is fetched.
	 */
	int pageno = 1;

	/**
	 * Total page count, read once from the first fetch in initGUI and used as the upper limit for
	 * the next button.
	 */
	int pagecount = 1;

	/**
	 * Shared header names for both tables, so a row can be copied cell by cell from one model to
	 * the other.
	 */
	String[] columns;

	public MutiSelectionUserPanel(IModelParam modelParam) {
		this.modelParam = modelParam;
		String tablecolumns = ClientTool.getString("panel.user.column.name");
		// The resource string is split on "-", so a value such as "a-b-c" gives three columns.
		columns = tablecolumns.split("-");
		// If building fails, the stack trace is printed and the panel may be left partly built.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init() throws Exception {

		// 建立GUI
		initGUI();
	}

	/**
	 * 建立GUI
	 */
	private void initGUI() {
		BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
		setLayout(boxLayout);

		// 全部
		PageResult result = WFClientProxy.getInstance().getAllUsers(
				new HashMap<Object, Object>());
		// Page fetches in actionPerformed do not update pagecount, so this first value stays the
		// limit.
		pagecount = result.getPageTotal();
		Object[][] dataObj = ClientTool.list2Array(result
				.getList());
		alldataTableModel = new WFTableModel(columns, dataObj);

		alldataTable = new JTable(alldataTableModel);
		alldataTable.setPreferredScrollableViewportSize(new Dimension(280, 170));
		alldataTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane allscroll = new JScrollPane(alldataTable);
		this.add(allscroll);

		// 添加删除按钮
		JPanel buttonpanel = new JPanel();
		addButton = new JButton(ClientTool.getString("button.add"));
		addButton.addActionListener(this);
		delButton = new JButton(ClientTool.getString("button.delete"));
		delButton.addActionListener(this);
		preButton = new JButton(ClientTool.getString("button.prepage"));
		preButton.addActionListener(this);
		nexButton = new JButton(ClientTool.getString("button.nextpage"));
		nexButton.addActionListener(this);

		buttonpanel.add(preButton);
		buttonpanel.add(addButton);
		buttonpanel.add(delButton);
		buttonpanel.add(nexButton);
		this.add(buttonpanel);

		// 已选择
		ArrayList data = modelParam.getListValues();
		// The ids stored in the param are resolved into full rows here; setModelValue later writes
		// back only column 0 of these rows.
		ArrayList arr = WFClientProxy.getInstance().getUsersByIds(data);
		dataObj = ClientTool.list2Array(arr);
		dataTableModel = new WFTableModel(columns, dataObj);

		dataTable = new JTable(dataTableModel);
		dataTable.setPreferredScrollableViewportSize(new Dimension(280, 150));
		dataTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scroll = new JScrollPane(dataTable);
		this.add(scroll);

		// Listeners are attached only after both tables exist, because mouseClicked compares the
		// source against both of them.
		alldataTable.addMouseListener(this);
		dataTable.addMouseListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == addButton) {
			int[] selectRows = alldataTable.getSelectedRows();
			if (selectRows == null || selectRows.length == 0) {
				return;
			}
			// Rows are matched on column 0 only; a user already in the chosen table is skipped, so
			// picking the same user again on another page adds no duplicate.
			for (int i = 0; i < selectRows.length; i++) {
				boolean ifhas = false;
				int select = selectRows[i];
				Object value = alldataTableModel.getValueAt(select, 0);
				for (int j = 0; j < dataTableModel.getRowCount(); j++) {
					if (dataTableModel.getValueAt(j, 0).equals(value)) {
						ifhas = true;
						break;
					}
				}
				if (!ifhas) {
					// This local name hides the columns field; it is the cell count copied for
					// each new row.
					int columns = alldataTableModel.getColumnCount();
					Object[] obj = new Object[columns];
					for (int j = 0; j < columns; j++) {
						obj[j] = alldataTableModel.getValueAt(select, j);
					}
					dataTableModel.addRow(obj);
				}
			}
		} else if (source == delButton) {
			// getSelectedRow is read again after every removal because removing a row shifts the
			// rows below it. For example, with rows 1 and 3 selected, row 1 goes first, the old
			// row 3 becomes row 2 and is removed next. The loop ends when it returns -1.
			while (dataTable.getSelectedRow() >= 0) {
				dataTableModel.removeRow(dataTable.getSelectedRow());
			}
		} else if (source == preButton) {
			// An early return here also skips setModelValue; the same happens on the last page and
			// when nothing is selected for add.
			if (pageno == 1) {
				return;
			}
			pageno--;
			HashMap map = new HashMap();
			map.put(Constants.SysInfo.PAGE_NO, new Integer(pageno));
			PageResult result = WFClientProxy.getInstance().getAllUsers(map);
			Object[][] dataObj = ClientTool.list2Array(result
					.getList());
			// The top table gets a new model for the new page, which drops its selection; the
			// chosen table is left untouched.
			alldataTableModel = new WFTableModel(columns, dataObj);
			alldataTable.setModel(alldataTableModel);
		} else if (source == nexButton) {
			if (pageno == pagecount) {
				return;
			}
			pageno++;
			HashMap map = new HashMap();
			map.put(Constants.SysInfo.PAGE_NO, new Integer(pageno));
			PageResult result = WFClientProxy.getInstance().getAllUsers(map);
			Object[][] dataObj = ClientTool.list2Array(result
					.getList());
			alldataTableModel = new WFTableModel(columns, dataObj);
			alldataTable.setModel(alldataTableModel);
		}
		// Runs after add, delete and page changes alike, so the param always reflects the bottom
		// table after any completed action.
		setModelValue();
	}

	private void setModelValue() {
		ArrayList data = new ArrayList();
		for (int i = 0; i < dataTable.getRowCount(); i++) {
			// Each column 0 value is stored as a string, whatever type the row held.
			data.add(dataTable.getValueAt(i, 0).toString());
		}
		modelParam.setListValues(data);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		// The first click of a double-click has already selected the row, so the add or delete
		// fired here acts on that row.
		if (e.getClickCount() == 2) {
			if (e.getSource() == alldataTable) {
				addButton.doClick();
			} else if (e.getSource() == dataTable) {
				delButton.doClick();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
	}
}

package com.iss.inut.workflow.designer.component;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the designer's lists. Only Boolean columns (check boxes) can be edited; each
 * column's class is that of its first value.
 */
public class WFTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	public WFTableModel(Object[] columns, Object[][] data) {
		super(data, columns);
	}

	public WFTableModel(Object[] columns, int rows) {
		super(columns, rows);
	}

	public Class getColumnClass(int column) {
		if (getRowCount() > 0 && getValueAt(0, column) != null) {
			return getValueAt(0, column).getClass();
		}
		return Object.class;
	}

	public boolean isCellEditable(int row, int column) {
		return getColumnClass(column) == Boolean.class;
	}
}

/*
 * Places components on a GridBagLayout by row and column, using one reused GridBagConstraints
 * object that each add call overwrites and passes to the layout. Plain components keep their
 * preferred size. Filled components stretch, horizontally by default, and can span several cells.
 */
package com.iss.inut.workflow.designer.component;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Panel laid out on a grid: components are placed by row and column, left aligned.
 */
public class GriddedPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Reusing this object works because GridBagLayout keeps its own copy of the constraints on
	 * each add.
	 */
	private GridBagConstraints constraints = new GridBagConstraints();

	public GriddedPanel() {
		super(new GridBagLayout());
		// Only the 2-pixel insets persist across calls; the anchor is overwritten on every add.
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(2, 2, 2, 2);
	}

	public void addComponent(Component component, int row, int column) {
		addComponent(component, row, column, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}

	public void addFilledComponent(Component component, int row, int column) {
		addFilledComponent(component, row, column, 1, 1, GridBagConstraints.HORIZONTAL);
	}

	public void addFilledComponent(Component component, int row, int column, int width, int height, int fill) {
		addComponent(component, row, column, width, height, GridBagConstraints.WEST, fill);
	}

	private void addComponent(Component component, int row, int column, int width, int height, int anchor, int fill) {
		constraints.gridx = column;
		// Rows go to gridy and columns to gridx, so addComponent(c, 3, 1) places c at gridx 1,
		// gridy 3.
		constraints.gridy = row;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		constraints.anchor = anchor;
		constraints.fill = fill;
		add(component, constraints);
	}
}

/*
 * Shows one condition group as a scrollable column of item rows, one per condition item, with
 * buttons below to add an item or delete the whole group. Rows are stacked in a gridded panel at
 * increasing row indexes tracked by a counter. The group model, the owning condition panel's
 * condition and tab pane, and the item panels all share the same objects, so edits made here
 * change the model directly.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.model.ConditionItemImpl;
import com.iss.inut.workflow.designer.model.IConditionGroup;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ConditionGroupPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = -2907215235076406399L;

	JButton deleteGroupButton;

	JButton addItemButton;

	IConditionGroup conditionGroup;

	ConditionPanel conditionPanel;

	GriddedPanel mainPanel;

	/**
	 * Next free grid row in mainPanel. It starts at 1 and grows by one for each item row added.
	 * Deleting an item row never lowers it, so new rows always go below the existing ones.
	 */
	int rows = 1;

	public ConditionGroupPanel(ConditionPanel conditionPanel,
			IConditionGroup conditionGroup) {
		this.conditionPanel = conditionPanel;
		this.conditionGroup = conditionGroup;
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
	}

	/**
	 * Initialization for GUI
	 */
	private void initGUI() {

		JPanel compPanel = new JPanel(new BorderLayout());
		mainPanel = new GriddedPanel();
		compPanel.add(mainPanel, BorderLayout.NORTH);
		
		JPanel buttonPanel = new JPanel();

		addItemButton = new JButton(
				ClientTool.getString("button.addItemButton"));
		addItemButton.addActionListener(this);
		buttonPanel.add(addItemButton);
		deleteGroupButton = new JButton(ClientTool.getString("button.deleteGroupButton"));
		deleteGroupButton.addActionListener(this);
		buttonPanel.add(deleteGroupButton);

		setLayout(new BorderLayout());
		
		JScrollPane scrollPane = new JScrollPane(compPanel);
		add(scrollPane, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		
		// Only the first stored item is built as a first row, without a link selector; every later
		// item gets a link selector.
		if (conditionGroup.getConditionItems() != null
				&& conditionGroup.getConditionItems().size() > 0) {

			ConditionItemImpl item = (ConditionItemImpl) conditionGroup
					.getConditionItems().get(0);
			ConditionItemPanel itemPanel = new ConditionItemPanel(this, item,
					true);
			mainPanel.addFilledComponent(itemPanel, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL);

			rows++;

			if (conditionGroup.getConditionItems().size() > 1) {
				for (int i = 1; i < conditionGroup.getConditionItems().size(); i++) {
					ConditionItemImpl itemTemp = (ConditionItemImpl) conditionGroup
							.getConditionItems().get(i);
					ConditionItemPanel itemPanelTemp = new ConditionItemPanel(
							this, itemTemp, false);
					mainPanel.addFilledComponent(itemPanelTemp, rows, 1, 3, 1, GridBagConstraints.HORIZONTAL);
					rows++;
					conditionPanel.routeDialog.repaint();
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
		if (source == addItemButton) { // 点击添加属性项按钮
			// An item counts as first only when the group held no items before it is added. For
			// example, an empty group gives true, and a group with two items gives false.
			boolean isFirst = true;
			if (conditionGroup.getConditionItems() != null
					&& conditionGroup.getConditionItems().size() > 0) {
				isFirst = false;
			}
			ConditionItemImpl item = new ConditionItemImpl();
			// The item is added to the model before its panel is built, so the panel edits an item
			// already in the group.
			conditionGroup.addConditionItem(item);
			ConditionItemPanel itemPanel = new ConditionItemPanel(this, item,
					isFirst);
			mainPanel.addFilledComponent(itemPanel, rows, 1, 3, 1, GridBagConstraints.HORIZONTAL);

			rows++;

			updateUI();
		} else if (source == deleteGroupButton) { // 点击删除组按钮

			// The group is removed from the condition by its label. Selecting index 0 moves the
			// view to the main tab, so a valid tab stays selected.
			conditionPanel.condition.removeConditionGroup(conditionGroup
					.getLabel());
			conditionPanel.tabbedPane.remove(this);
			conditionPanel.tabbedPane.setSelectedIndex(0);
		}
	}
}

/*
 * Edits a whole condition. A main tab holds a selector for how groups are linked, and each
 * condition group gets its own tab holding a ConditionGroupPanel. Group panels reach back into
 * this panel's condition, tab pane and route dialog, so those fields must be set before groups are
 * built; the constructor sets them before calling init. Adding a group asks for a title, rejects
 * one that already exists, and registers the new group in the condition before its tab is shown.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.model.ConditionGroupImpl;
import com.iss.inut.workflow.designer.model.ICondition;
import com.iss.inut.workflow.designer.model.IConditionGroup;
import com.iss.inut.workflow.designer.model.ListItem;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ConditionPanel extends JPanel implements ActionListener,
		ItemListener {

	private static final long serialVersionUID = -2907215235076406399L;

	JButton addGroupButton;

	JComboBox linkComboBox;

	ICondition condition;

	RouteDialog routeDialog;

	JTabbedPane tabbedPane;

	public ConditionPanel(RouteDialog routeDialog, ICondition condition) {
		this.routeDialog = routeDialog;
		this.condition = condition;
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
		
		tabbedPane = new JTabbedPane();
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		GriddedPanel componentPanel = new GriddedPanel();
		
		linkComboBox = new JComboBox();
		String linkValues = ClientTool
				.getString("dialog.condition.main.link.value");
		// Entries are dash-joined pairs separated by commas. The part before the dash is compared
		// with the stored link to preselect the matching index.
		String[] link_arr = linkValues.split(",");
		for (int i = 0; i < link_arr.length; i++) {
			String[] item = link_arr[i].split("-");
			linkComboBox.addItem(new ListItem(item[1], item[0]));
			if (condition.getLink() != null) {
				if (condition.getLink().equals(item[0])) {
					linkComboBox.setSelectedIndex(i);
				}
			}
		}
		linkComboBox.addItemListener(this);
		
		componentPanel.addComponent(new JLabel(ClientTool.getString("dialog.condition.main.link.label")), 1, 1);
		componentPanel.addFilledComponent(linkComboBox, 1, 2, 2, 1, GridBagConstraints.HORIZONTAL);
		
		mainPanel.add(componentPanel, BorderLayout.NORTH);
		
		tabbedPane.addTab(ClientTool.getString("dialog.condition.main.title"), mainPanel);
		
		JPanel buttonPanel = new JPanel();

		addGroupButton = new JButton(
				ClientTool.getString("button.addGroupButton"));
		addGroupButton.addActionListener(this);
		buttonPanel.add(addGroupButton);

		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		// Builds one tab per stored group, titled by its map key, with tabs following the key
		// order of the groups map.
		if (condition.getConditionGroups() != null) {
			Iterator iterator = condition.getConditionGroups().keySet()
					.iterator();
			while (iterator.hasNext()) {
				String title = (String) iterator.next();
				IConditionGroup impl = condition.getConditionGroup(title);
				ConditionGroupPanel groupPanel = new ConditionGroupPanel(this,
						impl);
				tabbedPane.addTab(title, groupPanel);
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
		if (source == addGroupButton) { // 点击添加组按钮
			String title = JOptionPane.showInputDialog(this, ClientTool
					.getString("dialog.condition.main.addGroup.info"), ClientTool
					.getString("error.info"), JOptionPane.INFORMATION_MESSAGE);
			// A title already used by a group shows an alert and stops. A cancelled input dialog
			// gives a null title, and a null, empty or blank title adds nothing.
			if (condition.getConditionGroup(title) != null) {
				JOptionPane
						.showMessageDialog(
								this,
								ClientTool
										.getString("dialog.condition.main.addGroup.alert"),
								ClientTool.getString("error.info"),
								JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			if (title != null && !title.trim().equals("")) {
				ConditionGroupImpl conditionGroup = new ConditionGroupImpl(
						title);
				condition.addConditionGroup(conditionGroup); // 添加组
				ConditionGroupPanel groupPanel = new ConditionGroupPanel(this,
						conditionGroup);
				tabbedPane.addTab(title, groupPanel);
				tabbedPane.setSelectedComponent(groupPanel);
			}
		}
		
		// Runs for every action, so the condition's link is resynced with the selector even after
		// a group is added.
		if (linkComboBox != null
				&& linkComboBox.getSelectedItem() instanceof ListItem) {
			condition.setLink(((ListItem) linkComboBox.getSelectedItem())
					.getItemValue());
		}
	}

	/**
	 * Item events on the selector store the chosen value, which covers both the deselect and
	 * select events Swing sends when the choice changes.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == linkComboBox) {
			if (linkComboBox != null
					&& linkComboBox.getSelectedItem() instanceof ListItem) {
				condition.setLink(((ListItem) linkComboBox.getSelectedItem())
						.getItemValue());
			}
		}
	}
}

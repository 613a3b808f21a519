/*
 * Edits one condition item: an optional link selector on top, then a row with a form-element
 * selector, an operator selector, a value field and a delete button. Selector choices come from
 * comma-separated resource strings of dash-joined pairs and from the elements of every form listed
 * on the flow's init model. Item and key events all funnel into setValue, which copies the current
 * selections into the shared item model. Delete removes the item from its group model and removes
 * its row from the group panel.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.model.IConditionItem;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.ListItem;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ConditionItemPanel extends JPanel implements ActionListener,
		KeyListener, ItemListener {

	private static final long serialVersionUID = -2907215235076406399L;

	JComboBox elementComboBox;

	JComboBox conditionComboBox;

	JTextField valueTextField;

	JButton deleteButton;

	JComboBox linkComboBox;

	IConditionItem conditionItem;

	ConditionGroupPanel groupPanel;

	/**
	 * False when the item is not the first in its group; only then is the link selector built.
	 */
	boolean isFirst;

	public ConditionItemPanel(ConditionGroupPanel groupPanel,
			IConditionItem conditionItem, boolean isFirst) {
		this.conditionItem = conditionItem;
		this.groupPanel = groupPanel;
		this.isFirst = isFirst;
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

		BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
		setLayout(layout);

		if (!isFirst) {
			linkComboBox = new JComboBox();
			String linkValues = ClientTool
					.getString("dialog.line.link.value");
			// Each comma-separated entry is split on '-', and the part before the dash is matched
			// against the stored link to preselect it. For example, an entry "x-y" gives the parts
			// x and y, and a stored link x selects that index.
			String[] link_arr = linkValues.split(",");
			for (int i = 0; i < link_arr.length; i++) {
				String[] item = link_arr[i].split("-");
				linkComboBox.addItem(new ListItem(item[1], item[0]));
				if (conditionItem.getLink() != null) {
					if (conditionItem.getLink().equals(item[0])) {
						linkComboBox.setSelectedIndex(i);
					}
				}
			}
			add(linkComboBox);
			linkComboBox.addItemListener(this);
		}

		JPanel maiPanel = new JPanel();
		BoxLayout mainlayout = new BoxLayout(maiPanel, BoxLayout.X_AXIS);
		maiPanel.setLayout(mainlayout);

		elementComboBox = new JComboBox();
		// Gathers element rows from every form id on the init model; forms that return null or
		// empty results add nothing.
		ArrayList allForms = getInitForms();
		ArrayList items = new ArrayList();
		for (int i = 0; i < allForms.size(); i++) {
			String key = String.valueOf(allForms.get(i));
			ArrayList data = WFClientProxy.getInstance().getFormElements(key);
			if (data != null && data.size() > 0) {
				items.addAll(data);
			}
		}
		for (int i = 0; i < items.size(); i++) {
			// Each element row is a String array. Index 2 is compared with the stored parameter to
			// preselect the row, and indexes 1 and 2 build the list item.
			String[] array = (String[]) items.get(i);
			elementComboBox.addItem(new ListItem(array[1], array[2]));
			if (conditionItem.getParameter() != null) {
				if (conditionItem.getParameter().equals(array[2])) {
					elementComboBox.setSelectedIndex(i);
				}
			}
		}
		elementComboBox.addItemListener(this);

		conditionComboBox = new JComboBox();
		String conValues = ClientTool
				.getString("dialog.line.caculate.value");
		String[] con_arr = conValues.split(",");
		for (int i = 0; i < con_arr.length; i++) {
			String[] item = con_arr[i].split("-");
			conditionComboBox.addItem(new ListItem(item[1], item[0]));
			if (conditionItem.getOperator() != null) {
				if (conditionItem.getOperator().equals(item[0])) {
					conditionComboBox.setSelectedIndex(i);
				}
			}
		}
		conditionComboBox.addItemListener(this);

		valueTextField = new JTextField();
		valueTextField.setColumns(10);
		if (conditionItem.getParameterValue() != null) {
			valueTextField.setText(conditionItem.getParameterValue());
		}
		valueTextField.addKeyListener(this);

		deleteButton = new JButton(ClientTool.getString("button.delete"));
		deleteButton.addActionListener(this);
		
		maiPanel.add(elementComboBox);
		maiPanel.add(conditionComboBox);
		maiPanel.add(valueTextField);
		maiPanel.add(deleteButton);

		add(maiPanel);
	}

	/**
	 * Action for buttons
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == deleteButton) { // 点击删除属性项按钮
			// Removes the item from the group model first, then removes the row from the group's
			// grid. The group's row counter is left unchanged.
			groupPanel.conditionGroup.removeConditionItem(conditionItem);
			groupPanel.mainPanel.remove(this);
			groupPanel.updateUI();
			groupPanel.conditionPanel.routeDialog.repaint();
		}
	}

	/**
	 * Reads the form-list parameter from the canvas's init model. It returns an empty list when
	 * the parameter or its list is null.
	 */
	private ArrayList getInitForms() {
		ArrayList ret = new ArrayList();
		IModelParam param = this.groupPanel.conditionPanel.routeDialog.getCanvas()
				.getFlowModel().getInitModel().getParam(Constants.Model.MODEL_FORM);
		if (param != null && param.getListValues() != null) {
			ret = param.getListValues();
		}
		return ret;
	}

	/**
	 * keyPressed runs before the typed character reaches the field, so it stores the old text,
	 * while keyReleased stores the changed text. All three methods store the trimmed text and also
	 * resync the selectors.
	 */
	public void keyPressed(KeyEvent e) {
		setValue();
		conditionItem.setParameterValue(valueTextField.getText().trim());
	}

	public void keyReleased(KeyEvent e) {
		setValue();
		conditionItem.setParameterValue(valueTextField.getText().trim());
	}

	public void keyTyped(KeyEvent e) {
		setValue();
		conditionItem.setParameterValue(valueTextField.getText().trim());
	}

	public void itemStateChanged(ItemEvent e) {
		setValue();
	}

	/**
	 * Copies each selector's current list item value into the item. A selector that is null, such
	 * as the link selector on a first item, or one that holds something other than a ListItem,
	 * leaves its field untouched.
	 */
	private void setValue() {
		if (elementComboBox != null
				&& elementComboBox.getSelectedItem() instanceof ListItem) {
			conditionItem
					.setParameter(((ListItem) elementComboBox.getSelectedItem())
							.getItemValue());
		}
		if (conditionComboBox != null
				&& conditionComboBox.getSelectedItem() instanceof ListItem) {
			conditionItem
					.setOperator(((ListItem) conditionComboBox.getSelectedItem())
							.getItemValue());
		}
		if (linkComboBox != null
				&& linkComboBox.getSelectedItem() instanceof ListItem) {
			conditionItem
					.setLink(((ListItem) linkComboBox.getSelectedItem())
							.getItemValue());
		}
	}
}

/*
 * A property dialog for a process node backed by a ProcessModel, organised in three tabs: basic
 * settings (label and notification type), actors and roles, and attached forms. Actor, role and
 * form candidates are all taken from the flow's initial model through the getInit helpers and
 * resolved through WFClientProxy. The NODE_ACTORS and NODE_ROLES params are created on the model
 * if missing, and each is bound to a MutiSelectionPanel. initData fills the label, selects the
 * stored notification value and lists the model's forms, and it removes from the model any form
 * the combo does not offer. Form add and delete change the model at once. Submit writes the label,
 * NODE_NAME and NODE_NOTIFY.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.element.JTPProcess;
import com.iss.inut.workflow.designer.model.Form;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.ListItem;
import com.iss.inut.workflow.designer.model.ModelParamImpl;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class ProcessDialog extends WFBaseDialog implements ActionListener,
		MouseListener {
	private static final long serialVersionUID = -2907215235076406399L;

	JTextField labelTextField;

	JButton okButton;

	JButton cancelButton;

	JComboBox notification;

	JComboBox formComboBox;

	JButton addButton;

	JTable formTable;

	WFTableModel formTableModel;

	JButton deleteButton;

	JButton editButton;

	JTPProcess process;

	public ProcessDialog(JTPProcess process, ProcessModel model, Canvas desk) {
		super(model, desk);
		this.process = process;
	}

	public void initUI() {
		this.setTitle(ClientTool
				.getString("dialog.process.title"));

		JTabbedPane tabbedPane = new JTabbedPane();
		// Grid row index for GriddedPanel; it is reset to 1 at the start of each tab.
		int rows = 1;
		// 基本属性
		GriddedPanel componentPanel = new GriddedPanel();
		// 显示名称
		JPanel namePanel = new JPanel(new BorderLayout());
		labelTextField = new JTextField();
		labelTextField.setColumns(10);
		componentPanel.addComponent(new JLabel(ClientTool
				.getString("dialog.process.name.label")), rows, 1);
		componentPanel.addFilledComponent(labelTextField, rows, 2, 2, 1,
				GridBagConstraints.HORIZONTAL);
		namePanel.add(componentPanel, BorderLayout.NORTH);

		rows++;
		// 通知方式
		notification = new JComboBox();
		String wfNotifyValues = ClientTool
				.getString("dialog.process.notify.value");
		// Entries are separated by "," and each entry by "-". The second part is passed first to
		// ListItem, so "x-y" gives ListItem("y", "x"). An entry without "-" throws.
		String[] notify_type = wfNotifyValues.split(",");
		for (int i = 0; i < notify_type.length; i++) {
			String[] item = notify_type[i].split("-");
			notification.addItem(new ListItem(item[1], item[0]));
		}
		componentPanel.addFilledComponent(new JLabel(ClientTool
				.getString("dialog.process.notice.label")), rows, 1);
		componentPanel.addFilledComponent(notification, rows, 2, 2, 1,
				GridBagConstraints.HORIZONTAL);
		rows++;
		tabbedPane.addTab(ClientTool.getString("dialog.process.tab.base"),
				namePanel);

		// 执行者角色
		JTabbedPane rolestabbedPane = new JTabbedPane();
		rows = 1;
		// A missing param is created and added to the model so the selection panel always has a
		// param to bind to.
		IModelParam paramactor = ((ProcessModel) this.wfModel)
				.getParam(Constants.Model.NODE_ACTORS);
		if (paramactor == null) {
			paramactor = new ModelParamImpl();
			paramactor.setName(Constants.Model.NODE_ACTORS);
			((ProcessModel) this.wfModel).addParam(paramactor);
		}
		// 初始状态的办理人员
		ArrayList arr = WFClientProxy.getInstance().getUsersByIds(
				getInitUsers());
		Object[][] dataObj = ClientTool.list2Array(arr);
		String tablecolumns = ClientTool
				.getString("dialog.process.actor.column.name");
		String[] columns = tablecolumns.split("-");
		// Actor candidates are limited to the users listed in the initial model's MODEL_ACTORS
		// param.
		MutiSelectionPanel actorpanel = new MutiSelectionPanel(paramactor,
				columns, dataObj);
		rolestabbedPane
				.addTab(ClientTool.getString("dialog.process.tab.actor"),
						actorpanel);

		rows = 1;
		IModelParam paramrole = ((ProcessModel) this.wfModel)
				.getParam(Constants.Model.NODE_ROLES);
		if (paramrole == null) {
			paramrole = new ModelParamImpl();
			paramrole.setName(Constants.Model.NODE_ROLES);
			((ProcessModel) this.wfModel).addParam(paramrole);
		}
		// 执行者角色
		GriddedPanel roleGridPanel = new GriddedPanel();
		arr = WFClientProxy.getInstance().getRolesByIds(getInitRoles());
		dataObj = ClientTool.list2Array(arr);
		tablecolumns = ClientTool.getString("dialog.process.role.column.name");
		columns = tablecolumns.split("-");
		// Role candidates are limited to the initial model's MODEL_ROLES list.
		MutiSelectionPanel rolepanel = new MutiSelectionPanel(paramrole,
				columns, dataObj);
		roleGridPanel.addFilledComponent(rolepanel, rows, 1, 3, 1,
				GridBagConstraints.HORIZONTAL);
		rolestabbedPane.addTab(ClientTool
				.getString("dialog.process.tab.role"), roleGridPanel);
		tabbedPane.addTab(ClientTool
				.getString("dialog.process.tab.actor_role"), rolestabbedPane);
		rows = 1;
		// 表单
		GriddedPanel formPanel = new GriddedPanel();
		formComboBox = new JComboBox();
		// Only forms listed in the initial model's MODEL_FORM param are offered; each entry is an
		// Object[] with the id at index 0 and the name at index 1.
		ArrayList formData = WFClientProxy.getInstance().getFormsByIds(getInitForms());
		for (int i = 0; i < formData.size(); i++) {
			Object[] array = (Object[]) formData.get(i);
			formComboBox.addItem(new ListItem(String.valueOf(array[1]),
					String.valueOf(array[0])));
		}
		addButton = new JButton(ClientTool.getString("button.add"));
		addButton.addActionListener(this);
		formPanel.addComponent(new JLabel(ClientTool
				.getString("dialog.process.forms.label")), rows, 1);
		formPanel.addFilledComponent(formComboBox, rows, 2);
		formPanel.addFilledComponent(addButton, rows, 3);

		rows++;
		tablecolumns = ClientTool
				.getString("dialog.process.forms.column.name");
		columns = tablecolumns.split("-");
		// Starts with zero rows; initData fills it from the model's forms.
		formTableModel = new WFTableModel(columns, 0);
		formTable = new JTable(formTableModel);
		formTable.setPreferredScrollableViewportSize(new Dimension(250, 150));
		formTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		formTable.addMouseListener(this);
		JScrollPane formscroll = new JScrollPane(formTable);
		formPanel.addFilledComponent(formscroll, rows, 1, 2, 1,
				GridBagConstraints.HORIZONTAL);

		// 编辑按钮
		JPanel editPanel = new JPanel();
		editPanel.setLayout(new BoxLayout(editPanel, BoxLayout.Y_AXIS));
		editButton = new JButton(ClientTool.getString("button.edit"));
		deleteButton = new JButton(ClientTool.getString("button.delete"));
		editButton.addActionListener(this);
		deleteButton.addActionListener(this);
		editPanel.add(editButton);
		editPanel.add(deleteButton);
		formPanel.addFilledComponent(editPanel, rows, 3);

		tabbedPane.addTab(ClientTool.getString("dialog.process.tab.form"),
				formPanel);

		// 底部按钮
		JPanel buttonPanel = new JPanel();
		okButton = new JButton(ClientTool.getString("button.submit"));
		okButton.addActionListener(this);
		cancelButton = new JButton(ClientTool.getString("button.cancel"));
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// 主布局
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public void initData() {
		// 填充数据
		String text = ((ProcessModel) this.wfModel).getLabel();
		labelTextField.setText(text);

		// 通知方式
		IModelParam param = ((ProcessModel) this.wfModel)
				.getParam(Constants.Model.NODE_NOTIFY);
		// The item whose value equals the stored string is selected; with no stored value or no
		// match, the combo keeps its default selection.
		if (param != null) {
			if (param.getString() != null) {
				for (int count = 0; count < notification.getItemCount(); count++) {
					if (param
							.getString()
							.equals(
									((ListItem) notification.getItemAt(count))
											.getItemValue())) {
						notification.setSelectedIndex(count);
						break;
					}
				}
			}
		}

		// 表单添加数据
		Iterator iter = ((ProcessModel) this.wfModel).getForms().keySet()
				.iterator();
		// Form ids not offered by the combo are removed from the model's form map through the
		// iterator, so just opening the dialog can change the model.
		while (iter.hasNext()) {
			String id = (String) iter.next();
			boolean ifhas = false;
			for (int i = 0; i < formComboBox.getItemCount(); i++) {
				ListItem item = (ListItem) formComboBox.getItemAt(i);
				if (id.equals(item.getItemValue())) {
					formTableModel.addRow(new String[] { item.getItemValue(),
							item.getItemLabel() });
					ifhas = true;
					break;
				}
			}
			if (!ifhas) {
				iter.remove();
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == okButton) {
			//检验输入名称长度小于50个字符
			if(labelTextField.getText().length() >= 50){
				JOptionPane.showMessageDialog(this, ClientTool.getString("dialog.process.check.size.name.content"),
						ClientTool.getString("dialog.process.check.size.name.title"), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
			((ProcessModel) this.wfModel).setLabel(labelTextField.getText());
			// 名称
			ModelParamImpl param = new ModelParamImpl(Constants.Model.NODE_NAME,
					labelTextField.getText());
			((ProcessModel) this.wfModel).addParam(param);

			// 通知
			param = new ModelParamImpl(Constants.Model.NODE_NOTIFY,
					((ListItem) notification.getSelectedItem()).getItemValue());
			((ProcessModel) this.wfModel).addParam(param);

			this.disposeme();
		} else if (source == cancelButton) {
			this.dispose();
		} else if (source == addButton) {
			// This is false when the combo is empty and nothing is selected.
			if (formComboBox.getSelectedItem() instanceof ListItem) {
				ListItem item = (ListItem) formComboBox.getSelectedItem();
				// Adding a form id that is already in the table does nothing.
				for (int i = 0; i < formTableModel.getRowCount(); i++) {
					if (formTableModel.getValueAt(i, 0).equals(
							item.getItemValue())) {
						return;
					}
				}
				formTableModel.addRow(new String[] { item.getItemValue(),
						item.getItemLabel() });
				// The model gets a new Form that carries only the id, right away; cancel does not
				// undo it.
				Form form = new Form();
				form.setId(item.getItemValue());
				((ProcessModel) this.wfModel).addForm(form);
			}
		} else if (source == deleteButton) {
			// The id is read from the row before the row is removed, and the model entry is
			// removed at once.
			int selectLine = formTable.getSelectedRow();
			if (selectLine >= 0) {
				((ProcessModel) this.wfModel).removeForm(formTableModel
						.getValueAt(selectLine, 0).toString());
				formTableModel.removeRow(selectLine);
			}
		} else if (source == editButton) {
			// 表单设置
			int selectLine = formTable.getSelectedRow();
			if (selectLine >= 0) {
				// The cast holds because rows are always added as String arrays.
				String formId = (String) formTableModel.getValueAt(selectLine,
						0);
				Form form = ((ProcessModel) this.wfModel).getForm(formId);
				new FormElementDialog(this, form).showme();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == formTable) {
			// 表单设置
			if (e.getClickCount() == 2) {
				if (formTable.getSelectedRow() >= 0) {
					// The first click has already selected the row, so edit opens that row's form.
					editButton.doClick();
				}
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

	// 从流程的初始状态读取办理人员的状态
	private ArrayList getInitUsers() {
		// These helpers return an empty list when the initial model lacks the param or its list is
		// null, so the proxy lookups always get a list.
		ArrayList ret = new ArrayList();
		IModelParam param = canvas.getFlowModel().getInitModel().getParam(
				Constants.Model.MODEL_ACTORS);
		if (param != null && param.getListValues() != null) {
			ret = param.getListValues();
		}
		return ret;
	}

	// 从流程的初始状态读取办理角色
	private ArrayList getInitRoles() {
		ArrayList ret = new ArrayList();
		IModelParam param = canvas.getFlowModel().getInitModel().getParam(
				Constants.Model.MODEL_ROLES);
		if (param != null && param.getListValues() != null) {
			ret = param.getListValues();
		}
		return ret;
	}
	
	// 获取填写表单初始状态
	private ArrayList getInitForms() {
		ArrayList ret = new ArrayList();
		IModelParam param = canvas.getFlowModel().getInitModel().getParam(
				Constants.Model.MODEL_FORM);
		if (param != null && param.getListValues() != null) {
			ret = param.getListValues();
		}
		return ret;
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

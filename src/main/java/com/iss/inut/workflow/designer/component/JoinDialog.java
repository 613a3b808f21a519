/*
 * Edits a join element. initUI lays out a label field and a finish-type combo box filled from a
 * comma-separated resource string. initData copies the JoinModel's label and finish type into
 * those widgets, and OK writes both back and notifies the canvas.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.element.JTPDefaultComponent;
import com.iss.inut.workflow.designer.model.JoinModel;
import com.iss.inut.workflow.designer.model.ListItem;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 
 * JoinDialog define join dialog panel, we need finsih type and join name setting.
 * 
 */
public class JoinDialog extends WFBaseDialog implements ActionListener {

	private static final long serialVersionUID = -2907215235076406399L;
	JTextField labelTextField;

	JComboBox finishType;

	JButton okButton;

	JButton cancelButton;

	JTPDefaultComponent component;

	public JoinDialog(JoinModel model, Canvas desk) {
		super(model, desk);
	}

	/**
	 * init Ui
	 */
	@Override
    public void initUI() {
		setTitle(ClientTool.getString("dialog.join.title"));
		int rows = 1;
		GriddedPanel basePanel = new GriddedPanel();
		labelTextField = new JTextField();
		labelTextField.setColumns(10);
		basePanel.addComponent(new JLabel(ClientTool
				.getString("dialog.join.name.label")), rows, 1);
		basePanel.addFilledComponent(labelTextField, rows, 2, 3, 1,
				GridBagConstraints.HORIZONTAL);
		// 连接完成类型设置
		rows++;
		finishType = new JComboBox();
		String wfFinishValues = ClientTool.getString("dialog.join.finish.value");
		// Each comma-separated entry is split on '-' and its two parts go to ListItem in swapped
		// order, so an entry "a-b" becomes ListItem("b","a"). Every entry needs a '-', since
		// item[1] is read.
		String[] finish_type = wfFinishValues.split(",");
		for (int i = 0; i < finish_type.length; i++) {
			String[] item = finish_type[i].split("-");
			finishType.addItem(new ListItem(item[1], item[0]));
		}
		basePanel.addFilledComponent(
				new JLabel(ClientTool.getString("dialog.join.finish.label")),
				rows, 1);
		basePanel.addFilledComponent(finishType, rows, 2, 2, 1,
				GridBagConstraints.HORIZONTAL);

		JPanel buttonPanel = new JPanel();
		okButton = new JButton(ClientTool.getString("button.submit"));
		okButton.addActionListener(this);
		cancelButton = new JButton(ClientTool.getString("button.cancel"));
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(basePanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * init data
	 */
	@Override
    public void initData() {
		labelTextField.setText(((JoinModel) wfModel).getLabel());
		String value = ((JoinModel) wfModel).getFinishType();
		// The selection is matched against getItemValue. If the model has no finish type, or no
		// item matches, the combo keeps its default selection, which is the first item added.
		if (value != null) {
			for (int count = 0; count < finishType.getItemCount(); count++) {
				if (value.equals(((ListItem) finishType.getItemAt(count))
						.getItemValue())) {
					finishType.setSelectedIndex(count);
					break;
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Label and finish type are written before fireAssoicatorChanged, so whatever reacts to it
		// sees the new values. Any exception is only printed, and the dialog stays open.
		if (source == okButton) {
			try {			
				((JoinModel) wfModel).setLabel(labelTextField.getText());
				((JoinModel) wfModel).setFinishType(((ListItem) finishType
						.getSelectedItem()).getItemValue());
				getCanvas().fireAssoicatorChanged();
				dispose();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else if (source == cancelButton) {
			dispose();
		}
	}

}

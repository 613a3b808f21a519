/*
 * Modal editor for a subflow node: its label, the workflow definition it calls and a subflow type.
 * initUI makes sure the model has a SUB_FLOW param and hands it to a SingleSelectionWFPanel, which
 * writes the chosen definition into that param as the user acts. initData restores the label and
 * selects the stored SUB_TYPE entry. OK stores the label and a new SUB_TYPE param built from the
 * selected combo item.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.ListItem;
import com.iss.inut.workflow.designer.model.ModelParamImpl;
import com.iss.inut.workflow.designer.model.SubflowModel;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SubflowDialog extends WFBaseDialog implements ActionListener{

	private static final long serialVersionUID = -2907215235076406399L;
	JTextField labelTextField; 
	JComboBox subflowType;
	JButton okButton;
	JButton cancelButton;

	public SubflowDialog(SubflowModel pm,Canvas desk) {		
		super(pm,desk);
	}

	public void initUI() {
		setTitle(ClientTool.getString("dialog.subflow.title"));
		int rows=1;
		GriddedPanel basePanel=new GriddedPanel();		
		labelTextField=new JTextField();
		labelTextField.setColumns(10);
		basePanel.addComponent(new JLabel(ClientTool.getString("dialog.subflow.name.label")), rows,1);
		basePanel.addFilledComponent(labelTextField, rows, 2,2,1,GridBagConstraints.HORIZONTAL);	
		rows ++;
		basePanel.addFilledComponent(new JLabel(ClientTool.getString("dialog.subflow.flow.label")), rows,1);
		// Creating and adding the param when it is missing gives the panel an object to write
		// into. wfModel is already set here because the base constructor assigns it before initUI
		// runs.
		IModelParam paramcomp = ((SubflowModel)this.wfModel).getParam(Constants.Model.SUB_FLOW);
		if(paramcomp==null){
			paramcomp =new ModelParamImpl();
			paramcomp.setName(Constants.Model.SUB_FLOW);
			((SubflowModel)this.wfModel).addParam(paramcomp);
		}
		SingleSelectionWFPanel wfpanel = new SingleSelectionWFPanel(paramcomp);
		basePanel.addFilledComponent(wfpanel, rows,2,2,1,GridBagConstraints.HORIZONTAL);		
		rows ++;
		subflowType = new JComboBox();
		// Each comma-separated entry of the resource string is split on a hyphen, and its parts
		// are passed to ListItem second part first. An entry without a hyphen makes item[1] throw
		// ArrayIndexOutOfBoundsException.
		String subTypeValues  = ClientTool.getString("dialog.subflow.type.value");
		String[] subflow_type = subTypeValues.split(",");
		for (int i = 0; i < subflow_type.length; i++) {
			String[] item =  subflow_type[i].split("-");
			subflowType.addItem(new ListItem(item[1],item[0]));
		}
		basePanel.addFilledComponent(new JLabel(ClientTool.getString("dialog.subflow.type.label")), rows,1);
		basePanel.addFilledComponent(subflowType, rows, 2,2,1,GridBagConstraints.HORIZONTAL);		
		
		
		JPanel buttonPanel=new JPanel();
		okButton=new JButton(ClientTool.getString("button.submit"));
		okButton.addActionListener(this);
		cancelButton=new JButton(ClientTool.getString("button.cancel"));
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(basePanel, BorderLayout.CENTER);		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
	}

	public void initData() {
		String text=((SubflowModel)this.wfModel).getLabel();
		labelTextField.setText(text);
		IModelParam param = ((SubflowModel)this.wfModel).getParam(Constants.Model.SUB_TYPE);
		// With no stored type, or a value that matches no item, the combo keeps its default
		// selection, which is the first item added, and OK then saves that item's value.
		if(param == null || param.getString()==null) return;
		for(int count = 0 ;count<subflowType.getItemCount();count++){
			if(param.getString().equals(((ListItem)subflowType.getItemAt(count)).getItemValue())){
				subflowType.setSelectedIndex(count);
				return;
			}
		}	
	}

	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if(source==okButton){
			try {
				((SubflowModel)this.wfModel).setLabel(labelTextField.getText());	
				// The selected item is cast directly, so the combo must hold at least one item
				// when OK is pressed.
				ModelParamImpl param=new ModelParamImpl(Constants.Model.SUB_TYPE,((ListItem)subflowType.getSelectedItem()).getItemValue());
				((SubflowModel)this.wfModel).addParam(param);
				this.getCanvas().fireAssoicatorChanged();
				this.dispose();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}else if(source==cancelButton){
			this.dispose();
		}		
	}
}

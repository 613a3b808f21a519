/*
 * Modal editor for a split node's label. initUI builds one name row and OK/Cancel buttons, and
 * initData copies the SplitModel label into the field. OK writes the text back untrimmed and fires
 * the canvas's associator-changed notification.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.element.JTPDefaultComponent;
import com.iss.inut.workflow.designer.model.SplitModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SplitDialog extends WFBaseDialog implements ActionListener{

	private static final long serialVersionUID = -2907215235076406399L;
	JTextField labelTextField; 
	JButton okButton;
	JButton cancelButton;
	JTPDefaultComponent component;

	public SplitDialog(SplitModel pm,Canvas desk) {		
		super(pm,desk);
	}

	public void initUI() {
		setTitle(ClientTool.getString("dialog.split.title"));
		// Row counter for the GriddedPanel; the name field spans three columns starting at column
		// 2.
		int rows=1;
		GriddedPanel basePanel=new GriddedPanel();		
		labelTextField=new JTextField();
		labelTextField.setColumns(10);
		basePanel.addComponent(new JLabel(ClientTool.getString("dialog.split.name.label")), rows,1);
		basePanel.addFilledComponent(labelTextField, rows,2,3,1,GridBagConstraints.HORIZONTAL);		
		
		
		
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
		labelTextField.setText(((SplitModel)this.wfModel).getLabel());		
		}

	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		// If the model update or the canvas notification throws, the stack trace is printed and
		// dispose is skipped, so the dialog stays open.
		if(source==okButton){
			try {
				((SplitModel)this.wfModel).setLabel(labelTextField.getText());
				this.getCanvas().fireAssoicatorChanged();				
				this.dispose();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}else if(source==cancelButton){
			// Cancel discards edits because nothing is written to the model before OK.
			this.dispose();
		}		
	}
}

/*
 * Modal editor for a bounder element that shows its name and, read-only, the component's position
 * and size. The caller supplies the title. initUI, run by the base constructor, lays out three
 * rows: the name, then X and Y, then width and height. initData fills these from the model label
 * and the component's bounds. OK writes only the label back and fires the canvas's
 * associator-changed notification.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.element.JTPDefaultComponent;
import com.iss.inut.workflow.designer.model.BounderModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StatusDialog extends WFBaseDialog implements ActionListener{

	private static final long serialVersionUID = -2907215235076406399L;
	JTextField labelTextField; 
	JTextField xTextField; 
	JTextField yTextField; 
	JTextField wTextField; 
	JTextField hTextField; 
	JButton okButton;
	JButton cancelButton;
	/**
	 * Set only after the base constructor returns, so initUI must not touch it; initData, called
	 * later from showme, is its first reader.
	 */
	JTPDefaultComponent component;

	public StatusDialog(JTPDefaultComponent component,BounderModel pm,Canvas desk,String title) {		
		super(pm,desk);
		this.setTitle(title);
		this.component=component;
	}

	public void initUI() {
		int rows=1;
		GriddedPanel basePanel=new GriddedPanel();		
		labelTextField=new JTextField();
		labelTextField.setColumns(10);
		basePanel.addFilledComponent(new JLabel("名称"), rows,1);
		basePanel.addFilledComponent(labelTextField, rows,2,3,1,GridBagConstraints.HORIZONTAL);		
		rows++;	
		xTextField=new JTextField();
		xTextField.setColumns(5);
		// The geometry fields are disabled so they only display values; OK never reads them.
		xTextField.setEnabled(false);
		basePanel.addFilledComponent(new JLabel("X"), rows,1);
		basePanel.addFilledComponent(xTextField, rows,2);
		yTextField=new JTextField();
		yTextField.setColumns(5);
		yTextField.setEnabled(false);
		basePanel.addFilledComponent(new JLabel("Y"), rows,3);
		basePanel.addComponent(yTextField, rows,4);
		rows++;	
		wTextField=new JTextField();
		wTextField.setColumns(5);
		wTextField.setEnabled(false);
		basePanel.addFilledComponent(new JLabel("宽度"), rows,1);
		basePanel.addFilledComponent(wTextField, rows,2);
		hTextField=new JTextField();
		hTextField.setColumns(5);
		hTextField.setEnabled(false);
		basePanel.addFilledComponent(new JLabel("高度"), rows,3);
		basePanel.addComponent(hTextField, rows,4);
		
		JPanel buttonPanel=new JPanel();
		okButton=new JButton("确定");
		okButton.addActionListener(this);
		cancelButton=new JButton("取消");
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(basePanel, BorderLayout.CENTER);		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
	}

	public void initData() {
		labelTextField.setText(((BounderModel)this.wfModel).getLabel());		
		// Values come from the Swing component's current bounds, not from the model; for example,
		// a box at (120, 40) sized 100x60 shows X 120, Y 40, width 100 and height 60.
		xTextField.setText(String.valueOf(component.getX()));
		yTextField.setText(String.valueOf(component.getY()));
		wTextField.setText(String.valueOf(component.getWidth()));
		hTextField.setText(String.valueOf(component.getHeight()));
	}

	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if(source==okButton){
			try {
				((BounderModel)this.wfModel).setLabel(labelTextField.getText());
				this.getCanvas().fireAssoicatorChanged();				
				this.dispose();
			} catch (Exception e1) {
				// On failure the stack trace is printed and the dialog stays open.
				e1.printStackTrace();
			}
		}else if(source==cancelButton){
			this.dispose();
		}		
	}
}

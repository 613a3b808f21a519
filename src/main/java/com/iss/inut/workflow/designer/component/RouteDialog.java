/*
 * Edits a route's label and one routing condition per outgoing association, in a modal dialog. The
 * base constructor builds the name tab through initUI. showme then sizes the dialog and calls
 * initData, which walks the route's associators and adds a ConditionPanel tab for each one.
 * initData also replaces the model's condition map with conditions for the current associators
 * only, so entries keyed to links that are no longer present are dropped. OK stores the trimmed
 * label and fires the canvas's associator-changed notification.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Assoicator;
import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.JTPComponent;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.element.JTPRoute;
import com.iss.inut.workflow.designer.model.ConditionImpl;
import com.iss.inut.workflow.designer.model.ICondition;
import com.iss.inut.workflow.designer.model.LabelModel;
import com.iss.inut.workflow.designer.model.RouteModel;
import com.iss.inut.workflow.designer.util.WFException;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class RouteDialog extends WFBaseDialog  implements ActionListener{

	private static final long serialVersionUID = -2907215235076406399L;
	JButton okButton;
	JButton cancelButton;
	JTextField labelTextField; 
	/**
	 * Assigned only after the base constructor has already run initUI, so it is first usable in
	 * initData.
	 */
	JTPRoute route;
	JTabbedPane tabbedPane ;

	public RouteDialog(JTPRoute route,RouteModel lm,Canvas desk) {		
		super(lm,desk);
		this.route=route;
	}

	public void initUI() {
		setTitle(ClientTool.getString("dialog.condition.title"));	
		tabbedPane= new JTabbedPane();
		GriddedPanel p=new GriddedPanel();	
		JPanel namePanel=new JPanel(new BorderLayout());
		labelTextField=new JTextField();
		labelTextField.setColumns(10);
		p.addComponent(new JLabel(ClientTool.getString("dialog.condition.name.label")), 1, 1);
		p.addFilledComponent(labelTextField, 1, 2,2,1,GridBagConstraints.HORIZONTAL);		
		namePanel.add(p,BorderLayout.NORTH);
		tabbedPane.addTab(ClientTool.getString("dialog.condition.tab.base"),namePanel);
		JPanel buttonPanel=new JPanel();
		okButton=new JButton(ClientTool.getString("button.submit"));
		okButton.addActionListener(this);
		cancelButton=new JButton(ClientTool.getString("button.cancel"));
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
	}

	public void initData() {
		String label=((RouteModel)this.wfModel).getLabel();
		labelTextField.setText(label);	
		Assoicator[] ass = route.getAssociator();
		if(ass!=null){
			// Built from scratch and installed as the model's map after the loop, so it ends with
			// one entry per distinct key of the current associations.
			HashMap conditionMap = new HashMap();
			for (int i = 0; i < ass.length; i++) {
				JTPComponent tpc = ass[i].getAssoicator();
				LabelModel labelModel = (LabelModel)tpc.getWorkFlowModel();
				// The condition key joins the route id, the association line id and the target
				// label id with hyphens; for example, route R1, line L2 and label A3 give
				// R1-L2-A3.
				String id = wfModel.getId()+"-"+ass[i].getLineModel().getId()+"-"+labelModel.getId();
				// An existing condition under this key is reused. Otherwise a fresh ConditionImpl
				// carrying only the key is created, so every association still gets a tab.
				if(((RouteModel)this.wfModel).getConditions().get(id)!=null){					
					ConditionPanel conPanel = new ConditionPanel(this,(ICondition)((RouteModel)this.wfModel).getConditions().get(id));
					conditionMap.put(id,((RouteModel)this.wfModel).getConditions().get(id));
					tabbedPane.addTab(labelModel.getLabel(),conPanel);
				}
				else{
					ConditionImpl con = new ConditionImpl();
					con.setId(id);
					conditionMap.put(id,con);
					ConditionPanel conPanel = new ConditionPanel(this,con);
					tabbedPane.addTab(labelModel.getLabel(),conPanel);
				}
			}
			((RouteModel)this.wfModel).setConditions(conditionMap);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if(source==okButton){
			// Only the label is written here; the condition objects were already put into the
			// model map by initData.
			try {
				((RouteModel)this.wfModel).setLabel(labelTextField.getText().trim());
				this.getCanvas().fireAssoicatorChanged();
				this.dispose();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}else if(source==cancelButton){
			this.dispose();
		}		
	}
	/**
	 * Overrides the base showme to use a fixed 400x350 size instead of pack, and runs initData
	 * only after the dialog has been located and sized.
	 */
	public void showme()  {
		 try {
				this.initLocation();							
				this.setSize(400,350);
				this.repaint();			
				this.initData();
			this.setVisible(true);
		} catch (WFException e) {
			e.printStackTrace();
			  JOptionPane.showMessageDialog(this,
								 "窗口初始化数据失败"+e.getMessage(),
								 "提示",
								 JOptionPane.ERROR_MESSAGE);
		}
	
	}
}

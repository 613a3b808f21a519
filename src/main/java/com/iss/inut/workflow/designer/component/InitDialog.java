/*
 * Builds and handles the dialog that creates a new workflow. initUI lays out a base tab with a
 * name field and user/role selection tabs, plus a form tab. Each selection panel is bound to a
 * parameter object fetched from the InitModel, or created and added to it. The OK handler checks
 * the name and that at least one user or role is chosen, then stores the trimmed name as a
 * MODEL_NAME parameter. It then asks the canvas to create the model and switches the workspace to
 * edit mode. Cancel only disposes, so parameters added during initUI remain on the model.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.IWorkspace;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.model.ModelParamImpl;
import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.WFException;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class InitDialog extends WFBaseDialog implements ActionListener
{
	private static final long serialVersionUID = -2907215235076406399L;

	JButton okButton;

	JButton cancelButton;

	JTextField wfNameTextField;

	public InitDialog(InitModel model, Canvas canvas)
	{
		super(model, canvas);

	}

	/**
	 * 自定义初始化UI方案
	 */
	public void initUI()
	{
		setTitle(ClientTool.getString("dialog.init.title"));
		JTabbedPane tabbedPane = new JTabbedPane();
		// Grid row counter: row 1 holds the name label and field, row 2 the user/role tab pane
		// spanning three columns.
		int rows = 1;
		// 基本信息tab页签
		GriddedPanel basePanel = new GriddedPanel();
		basePanel.addFilledComponent(new JLabel(ClientTool
				.getString("dialog.init.wfname.label")), rows, 1);
		wfNameTextField = new JTextField();
		wfNameTextField.setColumns(12);
		basePanel.addFilledComponent(wfNameTextField, rows, 2, 2, 1,
				GridBagConstraints.HORIZONTAL);

		// 执行对象（用户或角色）
		rows++;
		JTabbedPane bizPane = new JTabbedPane();
		// 用户tab页签
		IModelParam paramactor = ((InitModel) wfModel).getParam(Constants.Model.MODEL_ACTORS);
		// A missing parameter is added to the model at once, so the panel gets the same object
		// that the OK check later reads back from the model.
		if (paramactor == null)
		{
			paramactor = new ModelParamImpl();
			paramactor.setName(Constants.Model.MODEL_ACTORS);
			((InitModel) wfModel).addParam(paramactor);
		}
		MutiSelectionUserPanel actorGridPanel = new MutiSelectionUserPanel(
				paramactor);
		bizPane.addTab(ClientTool.getString("dialog.init.tab.actor"),
				actorGridPanel);

		// 角色tab页签
		IModelParam paramrole = ((InitModel) wfModel).getParam(Constants.Model.MODEL_ROLES);

		if (paramrole == null)
		{
			paramrole = new ModelParamImpl();
			paramrole.setName(Constants.Model.MODEL_ROLES);
			((InitModel) wfModel).addParam(paramrole);

		}
		MutiSelectionRolePanel rolepanel = new MutiSelectionRolePanel(paramrole);
		bizPane.addTab(ClientTool.getString("dialog.init.tab.role"), rolepanel);

		basePanel.addFilledComponent(bizPane, rows, 1, 3, 1,
				GridBagConstraints.HORIZONTAL);

		tabbedPane.addTab(ClientTool.getString("dialog.init.tab.base"),
				basePanel);
		// The form parameter follows the same get-or-create rule as actors and roles, but nothing
		// in the OK handler checks it.
		IModelParam paramForm = ((InitModel) wfModel).getParam(Constants.Model.MODEL_FORM);
		if (paramForm == null)
		{
			paramForm = new ModelParamImpl();
			paramForm.setName(Constants.Model.MODEL_FORM);
			((InitModel) wfModel).addParam(paramForm);

		}
		MutiSelectionFormPanel formpanel = new MutiSelectionFormPanel(paramForm);
		tabbedPane.addTab(ClientTool.getString("dialog.init.tab.form"),
				formpanel);

		// button
		JPanel buttonPanel = new JPanel();
		okButton = new JButton(ClientTool.getString("button.submit"));
		// The dialog itself listens to both buttons, and actionPerformed tells them apart by
		// comparing the event source by identity.
		okButton.addActionListener(this);
		cancelButton = new JButton(ClientTool.getString("button.cancel"));
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * 自定义初始化数据
	 */
	public void initData()
	{	
		
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == okButton)
		{
			try
			{				
				// Whitespace-only names count as empty. The length limit below uses the untrimmed
				// text, so 49 characters pass and 50 or more are refused. For example, a
				// 48-character name with two trailing spaces is refused even though the stored
				// trimmed name would be 48.
				if (wfNameTextField.getText().trim().equals(""))
				{
					JOptionPane.showMessageDialog(this, ClientTool
							.getString("dialog.init.check.null.wfname.content"), ClientTool.getString("dialog.init.check.null.wfname.title"), JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				else if (wfNameTextField.getText().length() >= 50)
				{
					JOptionPane.showMessageDialog(this, ClientTool
							.getString("dialog.init.check.size.wfname.content"), ClientTool.getString("dialog.init.check.size.wfname.title"), JOptionPane.INFORMATION_MESSAGE);
					return;
				}

				// 创建流程时候，用户执行者和角色执行者两个标签，至少得选择一个
				else if ((((InitModel) wfModel).getParam(Constants.Model.MODEL_ACTORS) == null || ((InitModel) wfModel)
						.getParam(Constants.Model.MODEL_ACTORS).getListValues().size() == 0)
						&& (((InitModel) wfModel).getParam(Constants.Model.MODEL_ROLES) == null || ((InitModel) wfModel)
								.getParam(Constants.Model.MODEL_ROLES).getListValues().size() == 0))
				{

					// Reached only when the actor and the role parameters are both missing or both
					// hold an empty list; one chosen user with no role, or the reverse, passes.
					JOptionPane.showMessageDialog(this, ClientTool
							.getString("dialog.init.check.null.actor_role.content"), ClientTool.getString("dialog.init.check.null.actor_role.title"), JOptionPane.INFORMATION_MESSAGE);
					return;
				}

				// The name is wrapped in a one-element list for ModelParamImpl and added before
				// create, so the model handed to the canvas already carries it.
				ArrayList arrMdName = new ArrayList();
				arrMdName.add(wfNameTextField.getText().trim());
				ModelParamImpl paraMdName = new ModelParamImpl(Constants.Model.MODEL_NAME, arrMdName);
				((InitModel) wfModel).addParam(paraMdName);
				
				// create, setWorkModel and dispose run in this order. A WFException skips the
				// remaining steps, and the catch below shows its message while the dialog stays
				// open.
				getCanvas().create((InitModel) wfModel);
				getCanvas().getWorkspace().setWorkModel(IWorkspace.WORKMODEL_EDIT);
				dispose();
			} catch (WFException e1)
			{
				JOptionPane.showMessageDialog(this, e1.getMessage(),ClientTool
						.getString("error.info"),
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}

		} else if (source == cancelButton)
		{
			dispose();
		}
	}
}

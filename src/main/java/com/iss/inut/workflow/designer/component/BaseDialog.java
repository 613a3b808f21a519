package com.iss.inut.workflow.designer.component;

import javax.swing.JDialog;

/**
 * Dialog opened from another dialog; showme sizes it to its content and centres it on the owner.
 */
public class BaseDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public BaseDialog(JDialog owner, boolean modal) {
		super(owner, modal);
	}

	public void showme() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}

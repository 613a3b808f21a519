/*
 * A window that shows a read-only help document, loaded from the application's resource path, in a
 * vertically scrolling editor pane, with a button that disposes of the window.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.GUIUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HelpDialog extends JFrame implements ActionListener {

	private static final long serialVersionUID = -2907215235076406399L;

	JButton closeButton;

	JEditorPane textPane;

	public HelpDialog() {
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
	private void initGUI() throws Exception {
		setTitle("帮助");
		setBounds(20, 20, 800, 600);
		// Closing the window disposes of it, the same as the close button does.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());

		textPane = new JEditorPane();
		
		// setPage can throw. If it does, initGUI exits before the scroll pane and close button are
		// added, and the constructor only prints the exception.
		textPane.setPage(GUIUtil
				.getResourceAsURL(Constants.SysInfo.RESOURCE_PATH + Constants.SysInfo.HELP_DOC));
		textPane.setEditable(false);

		
		JScrollPane scroll = new JScrollPane(textPane);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scroll, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();

		closeButton = new JButton("关闭");
		closeButton.addActionListener(this);

		buttonPanel.add(closeButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Action for buttons
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == closeButton) { // 点击关闭按钮
			dispose();
		}
	}

}

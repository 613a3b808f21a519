/*
 * Lets the user pick a font family from those installed, a style from a list defined in resources,
 * and a size chosen from a fixed list or typed in. showDialog builds the dialog, shows it and
 * returns the font field. Only the OK button sets that field, and only after the size parses.
 * Cancel and the window's close button both dispose the dialog with the field still null. For a
 * modeless dialog setVisible returns at once, so showDialog returns null there too.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.model.ListItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Font chooser: family, style and size. showDialog returns the chosen font, or
 * null when the dialog is cancelled or closed.
 */
public class JFontDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	JList familyList;

	JComboBox styleComboBox;

	JComboBox sizeComboBox;

	/**
	 * The starting font. It also supplies the fallback family and the size restored after a
	 * non-numeric entry.
	 */
	Font initial;

	JButton okButton;

	JButton cancelButton;

	/**
	 * Result read by showDialog; it stays null unless OK built a font.
	 */
	Font font;

	private JFontDialog(Window owner, String title, boolean modal, Font initial) {
		// APPLICATION_MODAL blocks input to the application's other windows until the dialog
		// closes.
		super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		// Closing through the window frame disposes the dialog, just as cancel does.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.initial = initial;
		// initial must not be null, because initGUI reads its family, style and size.
		initGUI(initial);
	}

	private void initGUI(Font initial) {
		GriddedPanel basePanel = new GriddedPanel();
		familyList = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		// If the initial family is not installed, nothing is selected and getSelectedFont falls
		// back to that family.
		familyList.setSelectedValue(initial.getFamily(), true);
		JScrollPane familyScroll = new JScrollPane(familyList);
		familyScroll.setPreferredSize(new Dimension(200, 150));
		basePanel.addComponent(new JLabel(ClientTool.getString("dialog.font.name.label")), 1, 1);
		basePanel.addFilledComponent(familyScroll, 1, 2, 2, 1, GridBagConstraints.BOTH);

		styleComboBox = new JComboBox();
		// The resource value is a comma-separated list, and each entry is split at '-'. The first
		// part is matched against the font's numeric style and later parsed as the style. For
		// example, an entry whose first part is 1 is selected for a bold initial font, because
		// Font.BOLD is 1.
		String[] styles = ClientTool.getString("dialog.font.style.value").split(",");
		for (int i = 0; i < styles.length; i++) {
			String[] item = styles[i].split("-");
			styleComboBox.addItem(new ListItem(item[1], item[0]));
			// If no entry matches, the first item added stays selected, which is JComboBox's
			// default.
			if (item[0].equals(String.valueOf(initial.getStyle()))) {
				styleComboBox.setSelectedIndex(i);
			}
		}
		basePanel.addComponent(new JLabel(ClientTool.getString("dialog.font.style.label")), 2, 1);
		basePanel.addFilledComponent(styleComboBox, 2, 2);

		sizeComboBox = new JComboBox(new String[] {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24"});
		// Must come before setSelectedItem, since a non-editable combo ignores a size missing from
		// its list, such as 13.
		sizeComboBox.setEditable(true);
		sizeComboBox.setSelectedItem(String.valueOf(initial.getSize()));
		basePanel.addComponent(new JLabel(ClientTool.getString("dialog.font.size.label")), 3, 1);
		basePanel.addFilledComponent(sizeComboBox, 3, 2);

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
	 * The font the controls describe now; the family falls back to the initial font's.
	 */
	private Font getSelectedFont() {
		String family = familyList.getSelectedValue() == null ? initial.getFamily()
				: familyList.getSelectedValue().toString();
		// Parses the selected entry's value as the Font style constant.
		int style = Integer.parseInt(((ListItem) styleComboBox.getSelectedItem()).getItemValue());
		// Trims typed text, so " 15 " gives 15; non-numeric text throws NumberFormatException,
		// which is caught below.
		int size = Integer.parseInt(sizeComboBox.getSelectedItem().toString().trim());
		return new Font(family, style, size);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		try {
			if (source == okButton) {
				// font is assigned only if getSelectedFont returns, so a bad size leaves it null
				// and the dialog open.
				font = getSelectedFont();
				dispose();
			} else if (source == cancelButton) {
				dispose();
			}
		} catch (NumberFormatException ex) {
			// Puts the initial size back in the box and keeps the dialog open so the user can try
			// again.
			sizeComboBox.setSelectedItem(String.valueOf(initial.getSize()));
		}
	}

	public static Font showDialog(Component parent, String title, boolean modal, Font initial) {
		// A null parent gives the dialog no owner window.
		Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
		JFontDialog dialog = new JFontDialog(owner, title, modal, initial);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		// For a modal dialog this blocks until dispose, so font is final when it is read.
		dialog.setVisible(true);
		return dialog.font;
	}
}

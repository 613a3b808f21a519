/*
 * Base for the designer's tools, holding an icon, tooltip, label and enabled and selected flags.
 * Each setter reports its change to registered PropertyChangeListeners through fire. setEnabled
 * only flips its flag; attaching to the canvas happens in enabledTool and disabledTool, which also
 * drive the selected flag. The mouse handlers do nothing, so subclasses override only the events
 * they use.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.Tool;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;

/**
 * Base of the designer's tools. An enabled tool gets the canvas's mouse input and is selected;
 * a disabled one loses both. Every change is fired under the Tool.*_PROPERTY names, with
 * Tool.NULL_VALUE in place of null.
 */
public abstract class AbstractTool implements Tool {

	private static final long serialVersionUID = 1L;

	/**
	 * The canvas is shared with subclasses, which call it directly.
	 */
	protected Canvas desk;

	private Icon icon;

	private String toolTip;

	private String label;

	/**
	 * A new tool is enabled but not selected until enabledTool runs.
	 */
	private boolean enabled = true;

	private boolean selected = false;

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public AbstractTool(Canvas desk) {
		this.desk = desk;
	}

	public void enabledTool() {
		desk.addMouseInputListener(this);
		setSelected(true);
	}

	public void disabledTool() {
		desk.removeMouseInputListener(this);
		setSelected(false);
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		// The old value is read before the assignment so the event carries both values.
		Object old = this.icon;
		this.icon = icon;
		fire(ICON_PROPERTY, old, icon);
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		Object old = this.toolTip;
		this.toolTip = toolTip;
		fire(TOOLTIP_PROPERTY, old, toolTip);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		Object old = this.label;
		this.label = label;
		fire(LABEL_PROPERTY, old, label);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean isEnabled) {
		boolean old = this.enabled;
		this.enabled = isEnabled;
		fire(ENABLED_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(isEnabled));
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean select) {
		boolean old = this.selected;
		this.selected = select;
		// Setting the same flag again fires nothing, because PropertyChangeSupport drops events
		// whose old and new values are equal and non-null.
		fire(SELECT_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(select));
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	private void fire(String property, Object oldValue, Object newValue) {
		// Replacing null keeps that equality check in force, so setting null over null fires
		// nothing and listeners never receive null.
		support.firePropertyChange(property, oldValue == null ? NULL_VALUE : oldValue,
				newValue == null ? NULL_VALUE : newValue);
	}

	/**
	 * Each mouse handler ignores its event unless a subclass overrides it.
	 */
	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}

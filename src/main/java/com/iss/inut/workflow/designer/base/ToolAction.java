/*
 * Wraps a Tool as a Swing Action for menus: NAME, SHORT_DESCRIPTION and SMALL_ICON come from the
 * tool's label, tooltip and icon, and performing the action makes the tool current on the canvas.
 * It follows the tool's property changes, with NULL_VALUE clearing a value; selection changes are
 * received but ignored.
 */
package com.iss.inut.workflow.designer.base;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ToolAction extends AbstractAction implements
        PropertyChangeListener {

    private static final long serialVersionUID = 1L;
    Canvas desk;
    Tool tool;

    public ToolAction(Canvas c, Tool t) {
        desk = c;
        tool = t;
        init(t);
        // Registered after init, so later tool changes overwrite both the copied values and any a
        // caller put on the action.
        t.addPropertyChangeListener(this);
    }

    void init(Tool t) {
        putValue(Action.NAME, t.getLabel());
        putValue(Action.SHORT_DESCRIPTION, t.getToolTip());
        putValue(Action.SMALL_ICON, t.getIcon());
        setEnabled(t.isEnabled());
    }

    /**
     * Only switches the canvas's current tool; the action does no other work.
     */
    public void actionPerformed(ActionEvent e) {
        desk.setTool(tool);
    }

    public void propertyChange(PropertyChangeEvent e) {
        String property = e.getPropertyName();
        Object newValue = e.getNewValue();
        if (property.equals(Tool.ENABLED_PROPERTY)) {
            // NULL_VALUE leaves the enabled state unchanged; any other value must be a Boolean.
            if (!newValue.equals(Tool.NULL_VALUE))
                setEnabled((Boolean) newValue);
        } else if (property.equals(Tool.ICON_PROPERTY)) {
            // NULL_VALUE removes the icon by storing null.
            if (!newValue.equals(Tool.NULL_VALUE))
                putValue(Action.SMALL_ICON, (Icon) e.getNewValue());
            else
                putValue(Action.SMALL_ICON, null);
        } else if (property.equals(Tool.LABEL_PROPERTY)) {
            if (!newValue.equals(Tool.NULL_VALUE))
                putValue(Action.NAME, e.getNewValue().toString());
            else
                putValue(Action.NAME, null);
        } else if (property.equals(Tool.TOOLTIP_PROPERTY)) {
            if (!newValue.equals(Tool.NULL_VALUE)) {
                putValue(Action.SHORT_DESCRIPTION, e.getNewValue().toString());
            } else {
                putValue(Action.SHORT_DESCRIPTION, null);
            }
        } else if (property.equals(Tool.SELECT_PROPERTY)) {

        }
    }
}

package com.iss.inut.workflow.designer.base;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.event.MouseInputListener;

/**
 * A tool takes mouse input directly as a MouseInputListener.
 */
public interface  Tool extends MouseInputListener,Serializable {

    /**
     * Property names fired to listeners. JToolButton and ToolAction react to these exact strings.
     */
    String ENABLED_PROPERTY = "enabled";
    String ICON_PROPERTY = "icon";
    String TOOLTIP_PROPERTY = "tooltip";
    String LABEL_PROPERTY = "label";
    String SELECT_PROPERTY = "select";
    /**
     * Fire this instead of null to clear a value. Listeners call equals on the new value, so a
     * null value would throw NullPointerException.
     */
    String NULL_VALUE = "NULL_VALUE";

    void enabledTool();

    void disabledTool();

    /**
     * get the icon of this tool,
     * the icon can be null.
     *
     * @return Icon
     */
    Icon getIcon();

    /**
     * set the icon for this tool,
     * if the icon is null then will use the default icon
     *
     * @param icon Icon
     */
    void setIcon(Icon icon);

    /**
     * get the tool tip of the tool
     *
     * @return String
     */
    String getToolTip();

    /**
     * set the tool tip for the tool
     *
     * @param toolTip String
     */
    void setToolTip(String toolTip);

    /**
     * get the label for the tool,
     * if the label is null can be used the default lable
     *
     * @return String
     */
    String getLabel();

    /**
     * set the label for the tool
     *
     * @param label String
     */
    void setLabel(String label);

    /**
     * set the tool is enabled
     *
     * @param isEnabled boolean
     */
    void setEnabled(boolean isEnabled);

    /**
     * require whether the tool is enabled
     *
     * @return boolean
     */
    boolean isEnabled();

    /**
     * set the tool is selected
     *
     * @param select boolean
     */
    void setSelected(boolean select);

    /**
     * require whether the tool is and selected
     *
     * @return boolean
     */
    boolean isSelected();

    /**
     * add a ProperyChangeListener for Tool
     *
     * @param listener ProperyChangeListener
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * remove a ProperyChangeListener
     *
     * @param listener ProperyChangeListener
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

}

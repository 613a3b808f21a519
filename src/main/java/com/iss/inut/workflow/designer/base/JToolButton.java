/*
 * A toggle button that mirrors one Tool and makes it the canvas's current tool when pressed. The
 * constructor copies the tool's label, tooltip, icon, enabled and selected state, then listens for
 * the tool's property changes so the button stays in step; the NULL_VALUE sentinel clears text,
 * tooltip or icon.
 */
package com.iss.inut.workflow.designer.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class JToolButton extends JToggleButton implements ActionListener,PropertyChangeListener {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -3000000000000000007L;
    Canvas desk;
    Tool   tool;

    public JToolButton(Canvas c,Tool t){
      this.desk=c;
      this.tool=t;
      addActionListener(this);
      init(t);
      // Registered after init, so the tool's later changes overwrite the copied state.
      t.addPropertyChangeListener(this);
      // Not focusable, so pressing it leaves keyboard focus where it was.
      setFocusable(false);
    }
    void init(Tool t){
      setText(t.getLabel());
      setToolTipText(t.getToolTip());
      setIcon(t.getIcon());
      setEnabled(t.isEnabled());
      setSelected(t.isSelected());
    }

    public void actionPerformed(ActionEvent e) {
      desk.setTool(tool);
    }

    public void propertyChange(PropertyChangeEvent e) {
      String property=e.getPropertyName();
      Object newValue=e.getNewValue();
      if (property.equals(Tool.ENABLED_PROPERTY)){
        // NULL_VALUE leaves the enabled state unchanged; any other value must be a Boolean.
        if (!newValue.equals(Tool.NULL_VALUE))
          setEnabled((Boolean) newValue);
      }else if (property.equals(Tool.ICON_PROPERTY)){
        if (!newValue.equals(Tool.NULL_VALUE)){
          setIcon((Icon) e.getNewValue());
          // The same icon serves as the selected icon, so the pressed toggle shows it too.
          setSelectedIcon((Icon) e.getNewValue());
        }else{
          setIcon(null);
        }
      }else if (property.equals(Tool.LABEL_PROPERTY)){
        if (!newValue.equals(Tool.NULL_VALUE)){
          setText(e.getNewValue().toString());
        }else{
          setText(null);
        }
      }else if (property.equals(Tool.TOOLTIP_PROPERTY)){
        if (!newValue.equals(Tool.NULL_VALUE)){
          setToolTipText(e.getNewValue().toString());
        }else{
          setToolTipText(null);
        }
      }else if (property.equals(Tool.SELECT_PROPERTY)){
        // No NULL_VALUE check here: the new value must be a Boolean.
        setSelected((Boolean) newValue);
      }
    }
  }

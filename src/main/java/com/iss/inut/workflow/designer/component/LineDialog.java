/*
 * Edits a connecting line: its label, a direction combo and, only when the line's source is not a
 * RouteModel, a time-limit combo and a time-type combo. initData selects the combo entries that
 * match the LineModel's direction and its LINE_TIMELIMIT and LINE_TIMELTYPE parameters. OK writes
 * the label and direction back, adds new time parameters under the same RouteModel test, and then
 * notifies the canvas. The RouteModel test is repeated in all three methods, so the time widgets
 * are read and written only when they were laid out.
 */
package com.iss.inut.workflow.designer.component;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.LineModel;
import com.iss.inut.workflow.designer.model.ListItem;
import com.iss.inut.workflow.designer.model.ModelParamImpl;
import com.iss.inut.workflow.designer.model.RouteModel;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class LineDialog extends WFBaseDialog implements ActionListener
{
    private static final long serialVersionUID = -2907215235076406399L;

    JTextField labelTextField;

    JComboBox directionBox;

    JComboBox timeLimt;

    JComboBox timeType;

    JButton okButton;

    JButton cancelButton;

    public LineDialog(LineModel model, Canvas desk)
    {
        super(model, desk);
    }

    public void initUI()
    {
        setTitle(ClientTool.getString("dialog.line.title"));
        JPanel namePanel = new JPanel(new BorderLayout());
        // Row numbering: the name is row 1. With the time row shown, direction lands on row 3; for
        // a RouteModel source it moves up to row 2.
        int rows = 1;
        GriddedPanel basePanel = new GriddedPanel();
        namePanel.add(basePanel, BorderLayout.NORTH);
        labelTextField = new JTextField();
        labelTextField.setColumns(12);
        // 线段名称
        basePanel.addFilledComponent(new JLabel(ClientTool.getString("dialog.line.name.label")), rows, 1);
        basePanel.addFilledComponent(labelTextField, rows, 2, 2, 1, GridBagConstraints.HORIZONTAL);
        // 处理时限
        rows++;

        // Both time combos are created even for a RouteModel source, so the fields are never null;
        // they simply stay empty and are not added to the panel.
        timeLimt = new JComboBox();
        timeType = new JComboBox();
        if (!(((LineModel) wfModel).getSource() instanceof RouteModel))
        {
        	basePanel.addFilledComponent(new JLabel(ClientTool.getString("dialog.process.time.label")), rows, 1);
            String wfTimeLeftValues = ClientTool.getString("dialog.process.time.value");
            // Each entry "a-b" becomes ListItem("b","a"), as for the direction list below. The
            // value compared in initData and stored on OK is whatever getItemValue returns for the
            // chosen item.
            String[] timeLeft_type = wfTimeLeftValues.split(",");
            for (int i = 0; i < timeLeft_type.length; i++)
            {
                String[] item = timeLeft_type[i].split("-");
                timeLimt.addItem(new ListItem(item[1], item[0]));
            }
            // The limit goes in column 2 and the type in column 3 of the same row, side by side.
            basePanel.addFilledComponent(timeLimt, rows, 2);
            String wfTimeTypeValues = ClientTool.getString("dialog.process.timetype.value");
            String[] timeType_type = wfTimeTypeValues.split(",");
            for (int i = 0; i < timeType_type.length; i++)
            {
                String[] item = timeType_type[i].split("-");
                timeType.addItem(new ListItem(item[1], item[0]));
            }
            basePanel.addFilledComponent(timeType, rows, 3);
            rows++;
        }

        directionBox = new JComboBox();
        String typeValues = ClientTool.getString("dialog.line.direction.value");
        String[] line_type = typeValues.split(",");
        for (int i = 0; i < line_type.length; i++)
        {
            String[] item = line_type[i].split("-");
            directionBox.addItem(new ListItem(item[1], item[0]));
        }
        // 转发方向
        basePanel.addFilledComponent(new JLabel(ClientTool.getString("dialog.line.direction.label")), rows, 1);
        basePanel.addFilledComponent(directionBox, rows, 2, 2, 1, GridBagConstraints.HORIZONTAL);
        

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab(ClientTool.getString("dialog.line.tab.base"), basePanel);

        // button
        JPanel buttonPanel = new JPanel();
        okButton = new JButton(ClientTool.getString("button.submit"));
        okButton.addActionListener(this);
        cancelButton = new JButton(ClientTool.getString("button.cancel"));
        cancelButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    }

    public void initData()
    {
        String label = ((LineModel) wfModel).getLabel();
        labelTextField.setText(label);

        String direction = ((LineModel) wfModel).getDirection();
        // A null direction, or one not found among the item values, leaves the combo at its
        // default first item.
        if (direction != null)
        {
            for (int count = 0; count < directionBox.getItemCount(); count++)
            {
                if (direction.equals(((ListItem) directionBox.getItemAt(count)).getItemValue()))
                {
                    directionBox.setSelectedIndex(count);
                    break;
                }
            }
        }

        if (!(((LineModel) wfModel).getSource() instanceof RouteModel))
        {
        	IModelParam param = ((LineModel) wfModel).getParam(Constants.Model.LINE_TIMELIMIT);
            // Each time parameter is optional on the model: its combo is set only when the
            // parameter exists with a non-null string that equals an item value.
            if (param != null && param.getString() != null)
            {
                for (int count = 0; count < timeLimt.getItemCount(); count++)
                {
                    if (param.getString().equals(((ListItem) timeLimt.getItemAt(count)).getItemValue()))
                    {
                        timeLimt.setSelectedIndex(count);
                        break;
                    }
                }
            }
            param = ((LineModel) wfModel).getParam(Constants.Model.LINE_TIMELTYPE);
            if (param != null && param.getString() != null)
            {
                for (int count = 0; count < timeType.getItemCount(); count++)
                {
                    if (param.getString().equals(((ListItem) timeType.getItemAt(count)).getItemValue()))
                    {
                        timeType.setSelectedIndex(count);
                        break;
                    }
                }
            }
        }

    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == okButton)
        {
            try
            {
                ((LineModel) wfModel).setLabel(labelTextField.getText());
                ((LineModel) wfModel).setDirection(((ListItem) directionBox.getSelectedItem()).getItemValue());
                ModelParamImpl param;
            	// Time parameters are built fresh from the current selections on every OK and
            	// added to the model. For a RouteModel source none are added, since those combos
            	// hold no items.
            	if (!(((LineModel) wfModel).getSource() instanceof RouteModel))
                {                    
                    param = new ModelParamImpl(Constants.Model.LINE_TIMELIMIT, ((ListItem) timeLimt.getSelectedItem()).getItemValue());
                    ((LineModel) wfModel).addParam(param);
                    param = new ModelParamImpl(Constants.Model.LINE_TIMELTYPE, ((ListItem) timeType.getSelectedItem()).getItemValue());
                    ((LineModel) wfModel).addParam(param);
                }
                // The canvas is notified only after all model updates. Any exception is printed
                // and skips dispose, so the dialog stays open.
                getCanvas().fireAssoicatorChanged();
                dispose();
            } catch (Exception e1)
            {
                e1.printStackTrace();
            }

        } else if (source == cancelButton)
        {
            dispose();
        }
    }
}

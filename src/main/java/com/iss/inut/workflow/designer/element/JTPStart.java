/*
 * Canvas node for a flow's start point, wrapping a StartModel whose label the constructor sets
 * from text, with start48.gif as icon. Like the end node, getPropertyWindow opens a StatusDialog
 * given this node, its model, the canvas and the current label.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.StatusDialog;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.model.StartModel;

public class JTPStart extends JTPDefaultComponent {

    private static final long serialVersionUID = -2621854284941299830L;

    private StartModel startModel;

    /**
     * Constructor for JTPStart.
     */
    public JTPStart(String text, StartModel model) {
        super(text);
        this.startModel = model;
        this.startModel.setLabel(text);
        imageIcon = ClientTool.getImage("start48.gif");
    }

    /**
     * The copy gets a new StartModel with a fresh primary key and the same label. Icon and size
     * are copied, while selection and links to other nodes are not.
     */
    public Object clone() {
        StartModel model = new StartModel();
        model.setId(ClientTool.getPrimaryKey());
        JTPStart cloneObject = new JTPStart(startModel.getLabel(), model);
        cloneObject.setImageIcon(this.getImageIcon());
        cloneObject.setSize(this.getSize());
        return cloneObject;
    }

    public IWFDialog getPropertyWindow() {
        return new StatusDialog(this, (StartModel) getWorkFlowModel(), desk, ((StartModel) getWorkFlowModel())
                .getLabel());
    }

    public IModel getWorkFlowModel() {
        return this.startModel;
    }
}

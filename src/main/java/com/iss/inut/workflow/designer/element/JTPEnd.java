/*
 * Canvas node for a flow's end point, wrapping an EndModel. The constructor writes the given text
 * into the model's label and swaps in end48.gif, so the model must not be null. getPropertyWindow
 * opens a StatusDialog given this node, its model, the canvas and the current label.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.StatusDialog;
import com.iss.inut.workflow.designer.model.EndModel;
import com.iss.inut.workflow.designer.model.IModel;

public class JTPEnd extends JTPDefaultComponent {

    private static final long serialVersionUID = -2621854284941299830L;

    private EndModel endModel;

    /**
     * 获得属性编辑窗口
     *
     * @uml.property name="propertyWindow"
     */
    public IWFDialog getPropertyWindow() {
        return new StatusDialog(this, (EndModel) getWorkFlowModel(), desk, ((EndModel) getWorkFlowModel()).getLabel());
    }

    /**
     * Constructor for JTPEnd.
     */
    public JTPEnd(String text, EndModel endModel) {
        super(text);
        this.endModel = endModel;
        this.endModel.setLabel(text);
        imageIcon = ClientTool.getImage("end48.gif");
    }

    /**
     * The copy gets a new EndModel with a fresh primary key and only the label carried over. Icon
     * and size are copied, but links and selection are not, so the clone starts unconnected.
     */
    public Object clone() {
        EndModel model = new EndModel();
        model.setId(ClientTool.getPrimaryKey());
        JTPEnd cloneObject = new JTPEnd(endModel.getLabel(), model);
        cloneObject.setImageIcon(this.getImageIcon());
        cloneObject.setSize(this.getSize());
        return cloneObject;
    }

    public IModel getWorkFlowModel() {
        return endModel;
    }

}

/*
 * Canvas node for a subflow, wrapping a SubflowModel whose label the constructor sets from text,
 * with sub48.gif as icon. getPropertyWindow opens a SubflowDialog on the model and canvas, without
 * passing the node.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.SubflowDialog;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.model.SubflowModel;

public class JTPSubflow extends JTPDefaultComponent {
    private static final long serialVersionUID = -3000000000000000008L;

    private SubflowModel subflowModel;


    public JTPSubflow(String text, SubflowModel subflowModel) {
        super(text);
        this.subflowModel = subflowModel;
        this.subflowModel.setLabel(text);
        imageIcon = ClientTool.getImage("sub48.gif");
    }

    /**
     * Builds a new SubflowModel with a fresh primary key and the same label, and copies icon, size
     * and selection state. Links to other nodes are not copied, so the copy is unconnected.
     */
    public Object clone() {
        SubflowModel model = new SubflowModel();
        model.setId(ClientTool.getPrimaryKey());
        JTPSubflow cloneObject = new JTPSubflow(subflowModel.getLabel(), model);
        cloneObject.setImageIcon(this.getImageIcon());
        cloneObject.setSelect(this.isSelected);
        cloneObject.setSize(this.getSize());
        return cloneObject;
    }


    public IWFDialog getPropertyWindow() {
        return new SubflowDialog(subflowModel, desk);
    }

    public IModel getWorkFlowModel() {
        return this.subflowModel;
    }
}

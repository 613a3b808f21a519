/*
 * Canvas node for a process step, wrapping a ProcessModel whose label is set from the
 * constructor's text; the icon stays route48.gif, the same as the base default. getPropertyWindow
 * opens a ProcessDialog, which also receives this node.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.ProcessDialog;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.model.ProcessModel;

public class JTPProcess extends JTPDefaultComponent {

    private static final long serialVersionUID = -3000000000000000008L;

    private ProcessModel processModel;

    public JTPProcess(String text, ProcessModel processModel) {
        super(text);
        this.processModel = processModel;
        this.processModel.setLabel(text);
        imageIcon = ClientTool.getImage("route48.gif");
    }

    /**
     * Only the label is carried into a new ProcessModel with a fresh primary key. Icon, size and
     * selection state are copied, but links to other nodes are not.
     */
    public Object clone() {
        ProcessModel model = new ProcessModel();
        model.setId(ClientTool.getPrimaryKey());
        JTPProcess cloneObject = new JTPProcess(processModel.getLabel(), model);
        cloneObject.setImageIcon(this.getImageIcon());
        cloneObject.setSelect(this.isSelected);
        cloneObject.setSize(this.getSize());
        return cloneObject;
    }


    public IWFDialog getPropertyWindow() {
        return new ProcessDialog(this, processModel, desk);
    }

    public IModel getWorkFlowModel() {
        return this.processModel;
    }
}

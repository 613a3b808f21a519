/*
 * Canvas node for a join, wrapping a JoinModel whose label the constructor sets from text, with
 * join48.gif as icon. getPropertyWindow opens a JoinDialog on the model and canvas, without
 * passing the node itself.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.JoinDialog;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.model.JoinModel;

public class JTPJoin extends JTPDefaultComponent {
    private static final long serialVersionUID = -3000000000000000008L;

    private JoinModel joinModel;


    public JTPJoin(String text, JoinModel joinModel) {
        super(text);
        this.joinModel = joinModel;
        this.joinModel.setLabel(text);
        imageIcon = ClientTool.getImage("join48.gif");
    }

    /*
     * 克隆元素
     */
    public Object clone() {
        JoinModel model = new JoinModel();
        model.setId(ClientTool.getPrimaryKey());
        JTPJoin cloneObject = new JTPJoin(joinModel.getLabel(), model);
        cloneObject.setImageIcon(this.getImageIcon());
        cloneObject.setSelect(this.isSelected);
        cloneObject.setSize(this.getSize());
        return cloneObject;
    }


    public IWFDialog getPropertyWindow() {
        return new JoinDialog(joinModel, desk);
    }

    public IModel getWorkFlowModel() {
        return this.joinModel;
    }
}

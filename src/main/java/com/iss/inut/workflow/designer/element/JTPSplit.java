/*
 * Canvas node for a split, wrapping a SplitModel whose label the constructor sets from text, with
 * split48.gif as icon. getPropertyWindow opens a SplitDialog on the model and canvas only.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.SplitDialog;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.model.SplitModel;

public class JTPSplit extends JTPDefaultComponent {
    private static final long serialVersionUID = -3000000000000000008L;

    private SplitModel splitModel;


    public JTPSplit(String text, SplitModel splitModel) {
        super(text);
        this.splitModel = splitModel;
        this.splitModel.setLabel(text);
        imageIcon = ClientTool.getImage("split48.gif");
    }

    /*
     * 克隆元素
     */
    public Object clone() {
        SplitModel model = new SplitModel();
        model.setId(ClientTool.getPrimaryKey());
        JTPSplit cloneObject = new JTPSplit(splitModel.getLabel(), model);
        cloneObject.setImageIcon(this.getImageIcon());
        cloneObject.setSelect(this.isSelected);
        cloneObject.setSize(this.getSize());
        return cloneObject;
    }

    /**
     * 取得属性框
     */
    public IWFDialog getPropertyWindow() {
        return new SplitDialog(splitModel, desk);
    }

    public IModel getWorkFlowModel() {
        return this.splitModel;
    }
}

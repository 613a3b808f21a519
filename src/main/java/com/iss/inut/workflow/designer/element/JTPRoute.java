/*
 * Canvas node for a routing point, wrapping a RouteModel whose label the constructor sets from
 * text, with con48.gif as icon. getPropertyWindow opens a RouteDialog given this node, its model
 * and the canvas.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.RouteDialog;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.model.RouteModel;

public class JTPRoute extends JTPDefaultComponent {

    private static final long serialVersionUID = -2621854284941299830L;

    private RouteModel routeModel;

    /**
     * 获得属性编辑窗口
     *
     * @uml.property name="propertyWindow"
     */
    public IWFDialog getPropertyWindow() {
        return new RouteDialog(this, (RouteModel) getWorkFlowModel(), desk);
    }

    /**
     * Constructor for JTPRoute.
     */
    public JTPRoute(String text, RouteModel routeModel) {
        super(text);
        this.routeModel = routeModel;
        this.routeModel.setLabel(text);
        imageIcon = ClientTool.getImage("con48.gif");
    }

    /**
     * The copy gets a new RouteModel with a fresh primary key and the same label. Icon and size
     * are copied, while selection and links to other nodes are not.
     */
    public Object clone() {
        RouteModel model = new RouteModel();
        model.setId(ClientTool.getPrimaryKey());
        JTPRoute cloneObject = new JTPRoute(routeModel.getLabel(), model);
        cloneObject.setImageIcon(this.getImageIcon());
        cloneObject.setSize(this.getSize());
        return cloneObject;
    }

    public IModel getWorkFlowModel() {
        return routeModel;
    }

}

/*
 * Places a new node on the canvas. The constructor stores a prototype component and activation
 * sets a crosshair cursor. A press clones the prototype, sizes it to its icon, gives its model a
 * fresh id from the client proxy, appends the id to its label, copies the main flow's actors and
 * roles onto process nodes, and adds it to the canvas. Dragging then resizes the node between the
 * press point and the mouse. Release drops the references.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.JTPComponent;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.element.JTPDefaultComponent;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.LabelModel;
import com.iss.inut.workflow.designer.model.ModelParamImpl;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Icon;

/**
 * 
 *  该工具Tool用来在容器中创建控件
 */
public class CreateTool extends AbstractTool {
	private static final long serialVersionUID = 1L;

	/**
	 * Node being created; it is set only between a press and the release, which is what lets
	 * mouseDragged resize it.
	 */
	JTPComponent btt;

	/**
	 * Prototype cloned on each press; it is never added to the canvas itself.
	 */
	JTPComponent source;

	/**
	 * Press point, used as the fixed corner while dragging.
	 */
	Point lastPoint;

	public CreateTool(Canvas desk, JTPComponent c, Icon icon) {
		super(desk);
		setToolTip(ClientTool.getString("tool.create.tip"));
		setIcon(icon);
		source = c;
	}

	public void enabledTool() {
		super.enabledTool();
		desk.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
	}

	public void mousePressed(MouseEvent e) {
		// Without a loaded flow model nothing is created, and the tool stays active.
		if (desk.getFlowModel() == null) {
			return;
		}
		//记录上一个点
		lastPoint = e.getPoint();
		//构建组件
		btt = (JTPComponent) source.clone();
		// The clone is bound to this canvas, then sized to its icon plus ten pixels each way: a 32
		// by 32 icon gives a 42 by 42 node at the press point.
		btt.setDesktop(desk);

		//调整为适合大小
		((JTPDefaultComponent) btt).setBounds(e.getPoint().x, e.getPoint().y,
				((JTPDefaultComponent) btt).getImageIcon().getIconWidth() + 10,
				((JTPDefaultComponent) btt).getImageIcon().getIconHeight() + 10);

		//获取主键,做为节点id
		btt.getWorkFlowModel().setId(WFClientProxy.getInstance().getPrimaryId((JTPDesktopPane) desk));

		//按照label前缀+id ,做为label
		if (btt.getWorkFlowModel() instanceof LabelModel) {
			((LabelModel) btt.getWorkFlowModel()).setLabel(((LabelModel) btt.getWorkFlowModel())
					.getLabel()
					+ ((LabelModel) btt.getWorkFlowModel()).getId());
		}

		//继承主流程用户|角色
		if (btt.getWorkFlowModel() instanceof ProcessModel) {
			// Process nodes start with the main flow's actor and role lists, or empty lists when
			// the flow has none.
			btt.getWorkFlowModel().addParam(new ModelParamImpl(Constants.Model.NODE_ACTORS, getInitUsers()));
			btt.getWorkFlowModel().addParam(new ModelParamImpl(Constants.Model.NODE_ROLES, getInitRoles()));
		}

		((Container) desk).add((Component) btt, null);
		//设置tool为null
		desk.setTool(null);
	}

	/**
	 * 获取主流程用户
	 */
	private ArrayList getInitUsers() {
		// Returns a new empty list when the initial model has no actor param or that param has no
		// list values.
		ArrayList ret = new ArrayList();
		IModelParam param = desk.getFlowModel().getInitModel().getParam(Constants.Model.MODEL_ACTORS);
		if (param != null && param.getListValues() != null) {
			ret = param.getListValues();
		}
		return ret;
	}

	/**
	 * 获取主流程角色
	 */
	private ArrayList getInitRoles() {
		// Same fallback as getInitUsers, applied to the main flow's roles.
		ArrayList ret = new ArrayList();
		IModelParam param = desk.getFlowModel().getInitModel().getParam(Constants.Model.MODEL_ROLES);
		if (param != null && param.getListValues() != null) {
			ret = param.getListValues();
		}
		return ret;
	}

	/**
	 * [放开鼠标] 后, 重置btt对象.
	 */
	public void mouseReleased(MouseEvent e) {
		// Clearing btt and lastPoint stops any later drag from resizing the node.
		lastPoint = null;
		btt = null;
		desk.setTool(null);
	}

	/**
	 * [拖动组件] 调整节点大小, 容器必须重绘.
	 */
	public void mouseDragged(MouseEvent e) {

		// Acts only between a press that created a node and its release.
		if (btt != null && lastPoint != null) {

			int x = e.getX();
			int y = e.getY();
			int m = lastPoint.x;
			int n = lastPoint.y;
			int tmp = 0;
			// The swaps make (m, n) the top-left corner and (x, y) the bottom-right, so dragging
			// up or left still gives a positive size. A press at (100, 80) dragged to (60, 120)
			// gives bounds (60, 80, 40, 40).
			if (x < m) {
				tmp = x;
				x = m;
				m = tmp;
			}

			if (y < n) {
				tmp = y;
				y = n;
				n = tmp;
			}
			((Component) btt).setBounds(m, n, x - m, y - n);
			((Container) desk).repaint();
		}
	}
}

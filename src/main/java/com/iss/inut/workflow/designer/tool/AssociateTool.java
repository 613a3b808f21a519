/*
 * Draws connecting lines between workflow nodes in two presses. The first press on a node records
 * it as the source and starts a rubber-band line from its centre, which mouseMoved redraws in XOR
 * mode. The second press on a node checks the type rules and, if they pass, builds a LineModel and
 * attaches it to the source. A press on the bare canvas cancels a pending source. A rule rejection
 * returns early and leaves the source pending, so the user can press another node.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.JTPComponent;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.element.JTPDesktopPane;
import com.iss.inut.workflow.designer.element.JTPEnd;
import com.iss.inut.workflow.designer.element.JTPJoin;
import com.iss.inut.workflow.designer.element.JTPRoute;
import com.iss.inut.workflow.designer.element.JTPSplit;
import com.iss.inut.workflow.designer.element.JTPStart;
import com.iss.inut.workflow.designer.element.JTPSubflow;
import com.iss.inut.workflow.designer.model.BounderModel;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.LineModel;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.util.Constants;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import javax.swing.Icon;

/**
 * 
 * 连接线工具 bussiness rule:
 * 1 可连接 开始节点 条件/关联子流程/决策节点;条件/关联子流程/决策节点 可连接其它条件/关联子流程/决策节点
 *  
 */
public class AssociateTool extends AbstractTool {
	private static final long serialVersionUID = 1L;

	/**
	 * Dashed one-pixel stroke used only for the rubber-band line.
	 */
	BasicStroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 140.0f,
			new float[] {1.0f}, 150.0f);

	/**
	 * Rubber-band line from the source centre to the last mouse position; null means no source is
	 * pending, and mouseMoved then does nothing.
	 */
	Line2D oldLine;

	JTPComponent source = null;

	/**
	 * Line type written into every LineModel this tool creates.
	 */
	int assoicateType;

	/**
	 * Set after a canvas repaint has already wiped the XOR line, so the next mouseMoved skips its
	 * erase step; XOR-drawing the old line again would make it reappear.
	 */
	boolean hasRepaint = false;

	public AssociateTool(Canvas desk, int assoicateType, Icon icon) {
		super(desk);
		this.assoicateType = assoicateType;
		setToolTip(ClientTool.getString("tool.line.tip"));
		setIcon(icon);
	}

	public void enabledTool() {
		super.enabledTool();
		source = null;
		oldLine = null;
	}

	public void disabledTool() {
		super.disabledTool();
		source = null;
		oldLine = null;
	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {
		// Null here means the press landed on no node.
		JTPComponent dest = desk.getJTPComponent(e.getPoint());
		if (dest != null) {
			if (source == null) {
				source = dest;
				source.setSelect(true);
				Component cSource = (Component) source;
				oldLine = new Line2D.Float();
				int x = cSource.getX() + cSource.getWidth() / 2;
				int y = cSource.getY() + cSource.getHeight() / 2;
				// The line starts with zero length at the node centre: a node at (40, 60) sized 50
				// by 30 gives (65, 75).
				oldLine.setLine(x, y, x, y);
			}
			else {

				// case:
				// 1 source 与 dest 为同一对象,则不进行连接线关联
				if (source != e.getSource() && !source.hasAssociator(dest)) {
					// case:
					// 1 当source 为 开始节点 时, 不能多于一个出度
					if (source instanceof JTPStart && source.getAssociator() != null
							&& source.getAssociator().length > 0) {
						return;
					}

					// case:
					// 1 当source 为 子流程 时, 不能多于一个出度
					if (source instanceof JTPSubflow && source.getAssociator() != null
							&& source.getAssociator().length > 0) {
						return;
					}

					// case:
					// 1 当source 为 合并 时, 不能多于一个出度
					if (source instanceof JTPJoin && source.getAssociator() != null
							&& source.getAssociator().length > 0) {
						return;
					}

					// case:
					// 1 source 为 条件 dest为 条件节点,则不能为关联关系
					if (source instanceof JTPRoute && dest instanceof JTPRoute) {
						return;
					}

					// case:
					// 1 source 为 合并 dest为 合并节点,则不能为关联关系
					if (source instanceof JTPJoin && dest instanceof JTPJoin) {
						return;
					}

					// case:
					// 1 source 为 决策 dest为 决策节点,则不能为关联关系
					if (source instanceof JTPSplit && dest instanceof JTPSplit) {
						return;
					}

					// case:
					// 1 source 为 决策 dest为 合并节点,则不能为关联关系
					if (source instanceof JTPSplit && dest instanceof JTPJoin) {
						return;
					}

					// case:
					// 1 source 为 条件节点 dest为 合并节点,则不能为关联关系
					// 2 source 为 合并节点 dest为 条件节点,则不能为关联关系
					if ((source instanceof JTPRoute && dest instanceof JTPJoin)
							|| (source instanceof JTPJoin && dest instanceof JTPRoute)) {
						return;
					}

					// case:
					// 1 source 为 决策节点 dest为 结束节点,则不能为关联关系
					if (source instanceof JTPSplit && dest instanceof JTPEnd) {
						return;
					}

					// case:
					// 1 source 为 开始节点 dest为 结合节点,则不能为关联关系
					if (source instanceof JTPStart && dest instanceof JTPJoin) {
						return;
					}

					// case:
					// 1 dest为 开始节点,则不能为关联关系
					if (dest instanceof JTPStart) {
						return;
					}

					// case:
					// 1 souce为 结束节点,则不能为关联关系
					if (source instanceof JTPEnd) {
						return;
					}

					// The source's model must be a BounderModel, or this cast throws.
					LineModel lineModel = new LineModel((BounderModel) source.getWorkFlowModel());

					lineModel.setType(assoicateType);
					lineModel.setDirection(Constants.Model.LINE_PASS);
					lineModel.setNext(dest.getID());
					// 继承 节点用户集合 至 连接线中
					if (source.getWorkFlowModel() instanceof ProcessModel) {
						Object obj = ((ProcessModel) source.getWorkFlowModel()).getParam(Constants.Model.NODE_ACTORS);
						if (obj != null) {
							IModelParam paramactor = (IModelParam) ((IModelParam) obj).clone();
							paramactor.setName(Constants.Model.LINE_ACTORS);
							lineModel.addParam(paramactor);
						}
						obj = ((ProcessModel) source.getWorkFlowModel()).getParam(Constants.Model.NODE_ROLES);
						if (obj != null) {
							IModelParam paramrole = (IModelParam) ((IModelParam) obj).clone();
							paramrole.setName(Constants.Model.LINE_ROLES);
							lineModel.addParam(paramrole);
						}
					}

					//若当前连接点为开始节点,则默认: start节点且模型id为0
					if (source instanceof JTPStart) {
						lineModel.setId("0");
					}
					else {
						//获取主键,做为linemodel id
						lineModel
								.setId(WFClientProxy.getInstance().getPrimaryId((JTPDesktopPane) desk));
					}

					//连接线默认名称
					lineModel.setLabel(ClientTool.getString("tool.line.label") + lineModel.getId());
					source.addAssociator(dest, assoicateType, lineModel);
				}
				source.setSelect(false);
				source = null;
				oldLine = null;
				// Listeners are notified and the tool is cleared even when no line was added.
				desk.fireAssoicatorChanged();
				desk.setTool(null);
			}
			desk.mouseSelect(e.getPoint());
		}
		else if (e.getSource() instanceof Canvas) {
			if (source != null) {
				source.setSelect(false);
				source = null;
			}
			desk.mouseSelect(e.getPoint());
			((Container) desk).repaint();
			hasRepaint = true;
		}
	}

	/**
	 * Walks up the parent chain to the enclosing Canvas, returning null when there is none.
	 */
	Component getDesktopPane(Component c) {
		if (c instanceof Canvas) {
			return c;
		}
		else {
			c = c.getParent();
			if (c == null) {
				return null;
			}
			return getDesktopPane(c);
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (oldLine == null) {
			return;
		}
		// Move events may come from a child component, so graphics are taken from the enclosing
		// Canvas.
		Component desktop = getDesktopPane(e.getComponent());
		Graphics2D g2 = (Graphics2D) desktop.getGraphics();
		g2.setStroke(stroke);
		// In XOR mode, drawing the same line twice restores the background. The first drawLine
		// erases the old position and the second draws the new one.
		g2.setXORMode(desktop.getBackground());
		if (oldLine != null && !hasRepaint) {
			g2.drawLine((int) oldLine.getX1(), (int) oldLine.getY1(), (int) oldLine.getX2(), (int) oldLine
					.getY2());
		}
		hasRepaint = false;
		// The start stays at the source centre; only the end follows the mouse.
		oldLine.setLine(oldLine.getX1(), oldLine.getY1(), e.getX(), e.getY());
		g2.drawLine((int) oldLine.getX1(), (int) oldLine.getY1(), (int) oldLine.getX2(), (int) oldLine
				.getY2());
	}
}

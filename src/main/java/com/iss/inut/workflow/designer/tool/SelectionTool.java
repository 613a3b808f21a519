/*
 * Handles mouse input for selecting and dragging components on the canvas. mousePressed records
 * the press point in oldP and the component under it in oldC, plus handleIndex when the point
 * falls on one of that component's handles. mouseDragged then moves every selected component when
 * the press hit a component body, or passes a selection rectangle to mouseSelect when it hit empty
 * canvas. mouseReleased resets this state. A double click opens a property window, and a right
 * press opens a popup menu.
 */
package com.iss.inut.workflow.designer.tool;

import com.iss.inut.workflow.designer.base.AssoicatorLine;
import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.JTPComponent;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.ModelDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * @类名: SelectionTool
 * @功能描述: <为画布提供选择与拖动功能>
 */
public class SelectionTool extends AbstractTool {

	/**
	 * @功能描述<序列化构件>
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 最后鼠标所点击的对象
	 */
	Component oldC;

	/**
	 * 最后鼠标所点击的位置坐标
	 */
	Point oldP = new Point(0, 0);

	/**
	 * 所选择的水平或垂直分割点
	 */
	int handleIndex = -1;

	/**
	 * 所选择对象的边界
	 */
	Rectangle oldRec;

	/**
	 * Set true while a drag that began on a component is in progress, and cleared on release or
	 * during a rectangle drag.
	 */
	boolean hasStartEdit = false;

	public SelectionTool(Canvas desk) {
		super(desk);
		this.setIcon(ClientTool.getImage("cursor24.gif"));
		this.setToolTip(ClientTool.getString("tool.select.tip"));
	}

	public void enabledTool() {
		super.enabledTool();
		oldC = null;
		oldP = new Point(0, 0);
		desk.setCursor(Cursor.getDefaultCursor());
	}

	public void disabledTool() {
		super.disabledTool();
		oldC = null;
		oldP = new Point(0, 0);
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		// 只处理鼠标左键拖动
		if (!(oldP != null && SwingUtilities.isLeftMouseButton(e)))
			return;

		// 如果存在最后鼠标点中的组件时
		if (oldC != null) {
			// 获取偏移位置
			Point newP = e.getPoint();
			// A handleIndex of -1 means the press hit the component body rather than a handle, so
			// the drag moves the whole selection.
			if (handleIndex == -1) {
				hasStartEdit = true;
				JTPComponent[] selection = desk.getSelectionJTPComponent();
				// Every position is checked before any is moved, so the selection moves as a unit.
				// For example, a component at x=5 dragged 10 pixels left would reach -5, so no
				// component moves.
				for (int index = 0; index < selection.length; index++) {
					Component c = (Component) selection[index];
					// 移动后的坐标须为正，否则停止移动（任一组件越界则都不移动）
					if (c.getX() + (newP.x - oldP.x) <= 0 || c.getY() + (newP.y - oldP.y) <= 0) {
						return;
					}
				}
				for (int index = 0; index < selection.length; index++) {
					Component c = (Component) selection[index];
					c.setLocation(c.getX() + (newP.x - oldP.x), c.getY() + (newP.y - oldP.y));
				}
				// oldP advances only after a move is applied. After a blocked move, the next event
				// measures its offset from the same old point.
				oldP = newP;
			} else {
				hasStartEdit = true;
			}
			desk.fireAssoicatorChanged();
		} else {
			hasStartEdit = false;
			int x = e.getX();
			int y = e.getY();
			int oldX = (int) (oldP.getX());
			int oldY = (int) (oldP.getY());
			int tmp = 0;
			// The swaps put the smaller coordinates in oldX and oldY so width and height are never
			// negative. For example, a press at (50,40) dragged to (20,60) gives
			// Rectangle(20,40,30,20).
			if (x < oldX) {
				tmp = x;
				x = oldX;
				oldX = tmp;
			}
			if (y < oldY) {
				tmp = y;
				y = oldY;
				oldY = tmp;
			}
			desk.mouseSelect(new Rectangle(oldX, oldY, x - oldX, y - oldY));
		}
	}

	public void mouseReleased(MouseEvent e) {
		hasStartEdit = false;
		// The drag state is reset, and a null rectangle is passed to mouseSelect in place of the
		// one passed during a rectangle drag.
		oldP = new Point(0, 0);
		oldC = null;
		desk.setCursor(Cursor.getDefaultCursor());
		desk.mouseSelect((Rectangle) null);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		// Priority on a double click is a selected line first, then the first selected component,
		// then a ModelDialog on the flow model's InitModel if a model is loaded.
		if (e.getClickCount() == 2) {
			AssoicatorLine assoicatiorLine = desk.getSelectionLine();
			if (assoicatiorLine != null) {
				// 如果是流程迁移线情况
				assoicatiorLine.getPropertyWindow(desk).showme();
				return;
			}
			JTPComponent[] selection = desk.getSelectionJTPComponent();
			if (selection != null && selection.length > 0) {
				JTPComponent currentComponent = selection[0];
				IWFDialog window = currentComponent.getPropertyWindow();
				if (window != null) {
					window.showme();
				}
				return;
			} else {
				if(desk.getFlowModel()!=null){
					ModelDialog dialog = new ModelDialog(desk.getFlowModel().getInitModel(), desk);
					dialog.showme();
				}
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		// Without Ctrl the previous selection is cleared before this press selects; with Ctrl it
		// is kept.
		if ((e.getModifiers() & InputEvent.CTRL_MASK) == 0) {// 取消所有图形的选择
			desk.clearSelection();
		}
		oldP = e.getPoint();
		desk.mouseSelect(e.getPoint());
		oldC = (Component) desk.getJTPComponent(e.getPoint());
		if (oldC != null) {
			// getHandle is given coordinates relative to the component, so the canvas point is
			// converted first.
			Point p = SwingUtilities.convertPoint((Component) desk, e.getPoint(), oldC);
			handleIndex = ((JTPComponent) oldC).getHandle(p);
			if (handleIndex != -1)
				desk.setCursor(((JTPComponent) oldC).getAdjustCursor(handleIndex));
			else {
				desk.setCursor(new Cursor(Cursor.HAND_CURSOR));
				desk.getSelectionJTPComponent();
			}
			oldRec = oldC.getBounds();
		} else
			desk.setCursor(Cursor.getDefaultCursor());
		// The component popup uses the first selected component, and the line popup is used only
		// when no component is selected.
		if (SwingUtilities.isRightMouseButton(e)) {
			JTPComponent[] selection = desk.getSelectionJTPComponent();
			if (selection != null && selection.length > 0) {
				//组件右键菜单
				JPopupMenu popup = selection[0].getPopupMenu();
				popup.show((Component) desk, e.getX(), e.getY());
			} else {
				// 连接线右键菜单
				if (desk.getSelectionLine() != null) {
					JPopupMenu popup = desk.getSelectionLine().getPopupMenu(desk);
					popup.show((Component) desk, e.getX(), e.getY());
				}
			}
		}

	}

}

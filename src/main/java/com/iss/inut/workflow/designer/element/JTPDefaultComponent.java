/*
 * Base class for nodes drawn on the workflow canvas: a transparent JLabel that paints its own icon
 * and model label, tracks selection, records links to other nodes, and resizes through eight
 * handles. Subclasses supply the model, the property dialog and clone. getHandleRectangles,
 * getHandle, getAdjustCursor and getNewBounds all use one handle order: SW, SE, NW, NE, N, S, W,
 * E. So an index from getHandle picks both the cursor and the resize rule. paint also resizes the
 * component to fit icon and text each time it draws.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.base.Assoicator;
import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.JTPComponent;
import com.iss.inut.workflow.designer.base.ToolAction;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.model.LabelModel;
import com.iss.inut.workflow.designer.model.LineModel;
import com.iss.inut.workflow.designer.tool.DeleteTool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public abstract class JTPDefaultComponent extends JLabel implements JTPComponent {
    private static final long serialVersionUID = -3000000000000000008L;

    /**
     * When true, paint draws the eight resize handles.
     */
    protected boolean isSelected = false;

    /**
     * Holds one Assoicator record per linked node. vecButton holds the same linked components for
     * quick membership tests, and every add and remove here updates both lists together.
     */
    protected Vector vecAssociator = new Vector();

    protected Vector vecButton = new Vector();
    protected ImageIcon imageIcon;
    protected Canvas desk;

    /**
     * @return Returns the imageIcon.
     * @uml.property name="imageIcon"
     */
    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    /**
     * @param imageIcon The imageIcon to set.
     * @uml.property name="imageIcon"
     */
    public void setImageIcon(ImageIcon imageIcon) {
        this.imageIcon = imageIcon;
    }

    /**
     * The base constructor does not use text; subclasses store it in their model. Clearing the
     * input and action maps leaves the label with no key bindings. route48.gif is only a default
     * icon, which each subclass replaces after calling super.
     */
    public JTPDefaultComponent(String text) {
        getInputMap().clear();
        getActionMap().clear();
        this.setOpaque(false);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        imageIcon = ClientTool.getImage("route48.gif");
    }

    /**
     * Always returns true; repaint runs only when the state actually changes.
     */
    public boolean setSelect(boolean isSelect) {
        if (isSelected == isSelect) {
            return true;
        }
        isSelected = isSelect;
        repaint();
        return true;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Ignores links to itself and to a node that is already linked. So only the first link to a
     * given node is kept, and a later associateType or model for it is dropped.
     */
    public void addAssociator(JTPComponent tpc, int associateType, LineModel model) {
        if (tpc == this) {
            return;
        }
        if (!isAssociator(tpc)) {
            vecButton.add(tpc);
            vecAssociator.add(new Assoicator(tpc, associateType, model));
        }
    }

    /**
     * Walks backwards so that removing entry i does not shift entries not yet visited.
     */
    public void removeAssociator(JTPComponent tpc) {
        for (int i = vecAssociator.size() - 1; i >= 0; i--) {
            if (((Assoicator) vecAssociator.get(i)).getAssoicator() == tpc) {
                vecButton.remove(tpc);
                vecAssociator.remove(i);
            }
        }
    }

    /**
     * 判断此节点是否含有tpc的关联对象
     */
    public boolean hasAssociator(JTPComponent tpc) {
        // Searches the records, while isAssociator searches vecButton; both give the same answer
        // as long as the two lists are kept in step.
        for (int i = vecAssociator.size() - 1; i >= 0; i--) {
            if (((Assoicator) vecAssociator.get(i)).getAssoicator() == tpc) {
                return true;
            }
        }
        return false;
    }

    public boolean isAssociator(JTPComponent tpc) {
        return vecButton.contains(tpc);
    }

    /**
     * Returns a new array, so changing the array leaves this node's list untouched; the Assoicator
     * objects themselves are shared.
     */
    public Assoicator[] getAssociator() {
        Assoicator[] assocator = new Assoicator[vecAssociator.size()];
        vecAssociator.copyInto(assocator);
        return assocator;
    }

    public abstract Object clone();

    /**
     * Array position is the handle index: 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right,
     * 4 top-middle, 5 bottom-middle, 6 left-middle, 7 right-middle, all in the component's own
     * coordinates.
     */
    public java.awt.Rectangle[] getHandleRectangles() {
        int w = this.getWidth();
        int h = this.getHeight();
        java.awt.Rectangle[] rec = {new java.awt.Rectangle(0, h - HANDLE_SIZE - 1, HANDLE_SIZE, HANDLE_SIZE),
                new java.awt.Rectangle(w - HANDLE_SIZE - 1, h - HANDLE_SIZE - 1, HANDLE_SIZE, HANDLE_SIZE),
                new java.awt.Rectangle(0, 0, HANDLE_SIZE, HANDLE_SIZE),
                new java.awt.Rectangle(w - HANDLE_SIZE - 1, 0, HANDLE_SIZE, HANDLE_SIZE),
                new java.awt.Rectangle((w - HANDLE_SIZE) / 2 - 1, 0, HANDLE_SIZE, HANDLE_SIZE),
                new java.awt.Rectangle((w - HANDLE_SIZE) / 2 - 1, h - HANDLE_SIZE - 1, HANDLE_SIZE, HANDLE_SIZE),
                new java.awt.Rectangle(0, (h - HANDLE_SIZE) / 2 - 1, HANDLE_SIZE, HANDLE_SIZE),
                new java.awt.Rectangle(w - HANDLE_SIZE - 1, (h - HANDLE_SIZE) / 2 - 1, HANDLE_SIZE, HANDLE_SIZE)};
        return rec;
    }

    /**
     * p must be in component coordinates. On a component small enough for handles to overlap, the
     * lowest index wins; -1 means no handle was hit.
     */
    public int getHandle(java.awt.Point p) {
        java.awt.Rectangle[] rec = getHandleRectangles();
        for (int i = 0; i < rec.length; i++) {
            if (rec[i].contains(p)) {
                return i;
            }
        }
        return -1;
    }

    public void moveHandle(int index, java.awt.Rectangle oldRec, int mx, int my) {
        setBounds(getNewBounds(index, oldRec, mx, my));
    }

    /**
     * Adding SW_RESIZE_CURSOR maps handle 0..7 onto AWT's consecutive cursor constants SW..E,
     * which run in the same order as the handles. mx and my are the drag offsets from oldRec. An
     * index outside 0..7 matches no case and returns oldRec's bounds unchanged.
     */
    public java.awt.Rectangle getNewBounds(int index, java.awt.Rectangle oldRec, int mx, int my) {
        int x = oldRec.x;
        int y = oldRec.y;
        int w = oldRec.width;
        int h = oldRec.height;
        switch (index + Cursor.SW_RESIZE_CURSOR) {
            case Cursor.SW_RESIZE_CURSOR:
                x += mx;
                w -= mx;
                h += my;
                break;
            case Cursor.SE_RESIZE_CURSOR:
                w += mx;
                h += my;
                break;
            case Cursor.NW_RESIZE_CURSOR:
                x += mx;
                y += my;
                w -= mx;
                h -= my;
                break;
            case Cursor.NE_RESIZE_CURSOR:
                y += my;
                w += mx;
                h -= my;
                break;
            case Cursor.N_RESIZE_CURSOR:
                y += my;
                h -= my;
                break;
            case Cursor.S_RESIZE_CURSOR:
                h += my;
                break;
            case Cursor.W_RESIZE_CURSOR:
                x += mx;
                w -= mx;
                break;
            case Cursor.E_RESIZE_CURSOR:
                w += mx;
                break;
        }
        // Dragging past the opposite edge flips the box instead of giving it a negative size. For
        // example, the W handle with x=100, w=40 and mx=60 gives x=160, w=-20, which becomes
        // x=140, w=20.
        if (w < 0) {
            x += w;
            w = -w;
        }
        if (h < 0) {
            y += h;
            h = -h;
        }
        return new java.awt.Rectangle(x, y, w, h); // 得到调整后的区域
    }

    public Cursor getAdjustCursor(int handleIndex) {
        // 状态柄 0..7 对应 SW、SE、NW、NE、N、S、W、E 的调整光标
        return new Cursor(handleIndex + Cursor.SW_RESIZE_CURSOR);
    }

    /**
     * Builds a new menu on each call, holding a delete action tied to this node's canvas, so desk
     * must already be set with setDesktop.
     */
    public JPopupMenu getPopupMenu() {
        JPopupMenu popup = new JPopupMenu();
        Action deleteAction = new ToolAction(desk, new DeleteTool(desk, ClientTool.getImage("delete16.gif")));
        deleteAction.putValue(Action.NAME, "删除");
        deleteAction.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        deleteAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE"));
        popup.add(deleteAction);
        return popup;
    }

    /**
     * Unlike the other overload, this one also refuses the link when the other node already lists
     * this one, so each pair is recorded on one side only.
     */
    public void addAssociator(Assoicator ass) {
        if (ass.getAssoicator() == this) {
            return;
        }
        if (!isAssociator(ass.getAssoicator())) {
            if (!ass.getAssoicator().isAssociator(this)) {
                vecButton.add(ass.getAssoicator());
                vecAssociator.add(ass);
            }
        }
    }

    /**
     * Relies on the subclass returning a non-null model.
     */
    public String getID() {
        return getWorkFlowModel().getId();
    }

    public abstract IWFDialog getPropertyWindow();

    public abstract IModel getWorkFlowModel();

    public void setDesktop(Canvas desk) {
        this.desk = desk;
    }

    public Canvas getDesktop() {
        return desk;
    }

    /**
     * Casts the model to LabelModel, so every subclass model must be one. A blank label is drawn
     * as the fixed default text. The handles are drawn as black ovals and the label in red, and
     * the Graphics colour is restored at the end.
     */
    public void paint(Graphics g) {
        super.paint(g);
        Color color = g.getColor();
        g.setColor(Color.black);
        if (isSelected) {
            Rectangle[] rec = getHandleRectangles();
            for (int i = 0; i < rec.length; i++) {
                g.drawOval(rec[i].x, rec[i].y, rec[i].width, rec[i].height);
            }
        }
        g.setColor(Color.RED);
        FontMetrics fontMetrics = g.getFontMetrics();
        String str = ((LabelModel) getWorkFlowModel()).getLabel();

        if (str == null || str.trim().equals("")) {
            str = "过程";
        }
        str = str.trim();
        int textWidth = 0;
        int textHight = 0;

        if (!str.equals("")) {
            textWidth = fontMetrics.stringWidth(str);
            textHight = fontMetrics.getAscent() + fontMetrics.getDescent();
        }

        int hight = 0;
        int width = 0;

        // The component becomes as wide as the icon or the text, whichever is wider, and as tall
        // as the icon plus one text line. For a 48-pixel icon and text 30 wide, the width is 48
        // and the text starts at x=9. For text 80 wide, the width is 80, the icon is drawn at x=16
        // and the text at x=0.
        if (textWidth <= imageIcon.getIconWidth()) {
            this.setSize(imageIcon.getIconWidth(), textHight + imageIcon.getIconHeight());
            g.drawImage(imageIcon.getImage(), width, hight, imageIcon.getIconWidth(), imageIcon.getIconHeight(), null);
            g.drawString(str, ((width + imageIcon.getIconWidth() - textWidth) / 2),
                    fontMetrics.getAscent() + imageIcon.getIconHeight());
        } else {
            this.setSize(textWidth, textHight + imageIcon.getIconHeight());
            g.drawImage(imageIcon.getImage(), (textWidth - imageIcon.getIconWidth()) / 2, hight, imageIcon
                    .getIconWidth(), imageIcon.getIconHeight(), null);
            g.drawString(str, width, fontMetrics.getAscent() + imageIcon.getIconHeight());
        }
        g.setColor(color);
    }
}

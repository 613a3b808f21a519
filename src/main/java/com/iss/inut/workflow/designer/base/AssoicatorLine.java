/*
 * Routes and draws a connector from a source component to the target held by an Assoicator as two
 * segments, firstLine leaving the source and lastLine reaching the target. Both are computed once,
 * in the constructor, from the components' bounds at that moment. The route type picks a straight
 * edge-to-edge line, an elbow leaving the source vertically, or one leaving it horizontally.
 * drawLine paints the segments, an optional label and an arrow; contains hit-tests them; the popup
 * and dialog act on the same line model.
 */
package com.iss.inut.workflow.designer.base;

import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.component.LineDialog;
import com.iss.inut.workflow.designer.tool.DeleteTool;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class AssoicatorLine extends Line2D.Double implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -3000000000000000003L;

    /**
     * Reassigning source or dest later does not reroute the line; only the constructor computes
     * the segments.
     */
    public JTPComponent source;

    public JTPComponent dest;

    private Assoicator associator;

    /**
     * Segment that ends at the target; for straight routes it is either a single point or a copy
     * of firstLine.
     */
    private Line2D.Double lastLine;

    private Line2D.Double firstLine;

    private int associateType;

    /**
     * Fields are set before routing because each route reads source and dest; type 3 routes
     * vertical-first, type 2 horizontal-first, and any other value, including 1, gives the
     * straight line.
     */
    public AssoicatorLine(JTPComponent source, Assoicator associator) {
        this.dest = associator.getAssoicator();
        this.associateType = associator.getAssociateType();
        this.source = source;
        this.associator = associator;
        if (associateType == Assoicator.ASSOICATETYPE_3) {
            this.setVdrawPath();
        }
        else if (associateType == Assoicator.ASSOICATETYPE_2) {
            this.setHdrawPath();
        }
        else {
            this.setDdrawPath();
        }
    }

    public JTPComponent getSource() {
        return source;
    }

    public JTPComponent getDest() {
        return dest;
    }

    public int getAssociateType() {
        return associateType;
    }

    public Assoicator getAssoicator() {
        return associator;
    }

    /**
     * Line2D.contains always returns false, as a line has no interior, so a hit comes from the
     * distance tests: a point strictly less than insideTolerance() from either segment counts.
     */
    public boolean contains(Point2D p) {
        boolean bf = (firstLine.ptSegDist(p) < this.insideTolerance());
        boolean bl = (lastLine.ptSegDist(p) < this.insideTolerance());
        return firstLine.contains(p) || lastLine.contains(p) || bf || bl;
    }

    protected double insideTolerance() {
        return 5.0;
    }

    /**
     * The casts require both ends to be java.awt.Component instances, whose bounds give the
     * centres.
     */
    private void setVdrawPath() {

        Component cSource = (Component) source;
        Component cDest = (Component) dest;
        int cx1 = cSource.getX() + cSource.getWidth() / 2;
        int cy1 = cSource.getY() + cSource.getHeight() / 2;
        int cx2 = cDest.getX() + cDest.getWidth() / 2;
        int cy2 = cDest.getY() + cDest.getHeight() / 2;
        int px1, py1, px2, py2, px3, py3;
        // Centres within half the source height: one horizontal line from the source's facing side
        // to the target's facing side; the corner equals the end point, so lastLine has zero
        // length.
        if (Math.abs(cy1 - cy2) <= cSource.getHeight() / 2) {
            if (cx1 <= cx2) {
                px1 = cx1 + cSource.getWidth() / 2;
                py1 = cy1;
                px3 = cx2 - cDest.getWidth() / 2;
                py3 = cy2;
                px2 = px3;
                py2 = py3;
            }
            else {
                px1 = cx1 - cSource.getWidth() / 2;
                py1 = cy1;
                px3 = cx2 + cDest.getWidth() / 2;
                py3 = cy2;
                px2 = px3;
                py2 = py3;
            }
        }
        else if (Math.abs(cx1 - cx2) <= cSource.getWidth() / 2) {
            if (cy1 <= cy2) {
                px1 = cx1;
                py1 = cy1 + cSource.getHeight() / 2;
                px3 = cx2;
                py3 = cy2 - cDest.getHeight() / 2;
                px2 = px3;
                py2 = py3;
            }
            else {
                px1 = cx1;
                py1 = cy1 - cSource.getHeight() / 2;
                px3 = cx2;
                py3 = cy2 + cDest.getHeight() / 2;
                px2 = px3;
                py2 = py3;
            }
        }
        else if (cy1 >= cy2) {
            if (cx1 >= cx2) {
                px1 = cx1;
                py1 = cy1 - cSource.getHeight() / 2;
                px3 = cx2 + cDest.getWidth() / 2;
                py3 = cy2;
                px2 = cx1;
                py2 = cy2;
            }
            else {
                px1 = cx1;
                py1 = cy1 - cSource.getHeight() / 2;
                px3 = cx2 - cDest.getWidth() / 2;
                py3 = cy2;
                px2 = cx1;
                py2 = cy2;
            }
        }
        else {
            // Target below: same elbow from the source's bottom. Example: 100x40 boxes at (0,0)
            // and (300,200) have centres (50,20) and (350,220); neither alignment test passes, so
            // firstLine is (50,40)-(50,220) and lastLine (50,220)-(300,220).
            if (cx1 >= cx2) {
                px1 = cx1;
                py1 = cy1 + cSource.getHeight() / 2;
                px3 = cx2 + cDest.getWidth() / 2;
                py3 = cy2;
                px2 = cx1;
                py2 = cy2;
            }
            else {
                px1 = cx1;
                py1 = cy1 + cSource.getHeight() / 2;
                px3 = cx2 - cDest.getWidth() / 2;
                py3 = cy2;
                px2 = cx1;
                py2 = cy2;
            }
        }
        firstLine = new Line2D.Double();
        firstLine.setLine(px1, py1, px2, py2);
        lastLine = new Line2D.Double();
        lastLine.setLine(px2, py2, px3, py3);
    }

    private void setHdrawPath() {
        Component cSource = (Component) source;
        Component cDest = (Component) dest;
        int cx1 = cSource.getX() + cSource.getWidth() / 2;
        int cy1 = cSource.getY() + cSource.getHeight() / 2;
        int cx2 = cDest.getX() + cDest.getWidth() / 2;
        int cy2 = cDest.getY() + cDest.getHeight() / 2;
        int px1, py1, px2, py2, px3, py3;
        if (Math.abs(cy1 - cy2) <= cSource.getHeight() / 2) {
            if (cx1 <= cx2) {
                px1 = cx1 + cSource.getWidth() / 2;
                py1 = cy1;
                px3 = cx2 - cDest.getWidth() / 2;
                py3 = cy2;
                px2 = px3;
                py2 = py3;
            }
            else {
                px1 = cx1 - cSource.getWidth() / 2;
                py1 = cy1;
                px3 = cx2 + cDest.getWidth() / 2;
                py3 = cy2;
                px2 = px3;
                py2 = py3;
            }
        }
        else if (Math.abs(cx1 - cx2) <= cSource.getWidth() / 2) {
            if (cy1 <= cy2) {
                px1 = cx1;
                py1 = cy1 + cSource.getHeight() / 2;
                px3 = cx2;
                py3 = cy2 - cDest.getHeight() / 2;
                px2 = px3;
                py2 = py3;
            }
            else {
                px1 = cx1;
                py1 = cy1 - cSource.getHeight() / 2;
                px3 = cx2;
                py3 = cy2 + cDest.getHeight() / 2;
                px2 = px3;
                py2 = py3;
            }
        }
        else if (cy1 >= cy2) {
            // Elbow leaves the source's left side (target to the left) or right side, turns at
            // (cx2, cy1) and, with the target above, enters its bottom.
            if (cx1 >= cx2) {
                px1 = cx1 - cSource.getWidth() / 2;
                py1 = cy1;
                px3 = cx2;
                py3 = cy2 + cDest.getHeight() / 2;
                px2 = cx2;
                py2 = cy1;
            }
            else {
                px1 = cx1 + cSource.getWidth() / 2;
                py1 = cy1;
                px3 = cx2;
                py3 = cy2 + cDest.getHeight() / 2;
                px2 = cx2;
                py2 = cy1;
            }
        }
        else {
            // Target below: enters its top. With the same example boxes, firstLine is
            // (100,20)-(350,20) and lastLine (350,20)-(350,200).
            if (cx1 >= cx2) {
                px1 = cx1 - cSource.getWidth() / 2;
                py1 = cy1;
                px3 = cx2;
                py3 = cy2 - cDest.getHeight() / 2;
                px2 = cx2;
                py2 = cy1;
            }
            else {
                px1 = cx1 + cSource.getWidth() / 2;
                py1 = cy1;
                px3 = cx2;
                py3 = cy2 - cDest.getHeight() / 2;
                px2 = cx2;
                py2 = cy1;
            }
        }
        firstLine = new Line2D.Double();
        firstLine.setLine(px1, py1, px2, py2);
        lastLine = new Line2D.Double();
        lastLine.setLine(px2, py2, px3, py3);

    }

    /**
     * Uses whatever stroke and colour g already holds; the label comes from the associator's line
     * model and is skipped when null or blank.
     */
    public void drawLine(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.draw(firstLine);
        g2d.draw(lastLine);
        String str = associator.getLineModel().getLabel();
        if (str != null && !str.trim().equals("")) {
            FontRenderContext frc = g2d.getFontRenderContext();
            TextLayout tl = new TextLayout(str, g2d.getFont(), frc);
            // The label sits at the midpoint of firstLine, shifted left by half its width;
            // Math.abs turns a negative x positive, e.g. midpoint 40 with a 100-pixel label gives
            // -10, drawn at 10.
            int startx = (int) (firstLine.getP1().getX());
            int starty = (int) (firstLine.getP1().getY());
            int endx = (int) (firstLine.getP2().getX());
            int endy = (int) (firstLine.getP2().getY());
            int textx = Math.abs((startx + endx) / 2 - g2d.getFontMetrics().stringWidth(str) / 2);
            int texty = (starty + endy) / 2;
            Color color = g2d.getColor();
            g2d.setColor(Color.RED);
            tl.draw(g2d, textx, texty);
            g2d.setColor(color);
        }
        // A zero-length lastLine (straight routes of types 2 and 3) has no direction, so the arrow
        // goes on firstLine.
        if (lastLine.getP1().getX() == lastLine.getP2().getX() && lastLine.getP1().getY() == lastLine.getP2().getY()) {
            new ArrowRenderer(firstLine).paint(g);
        }
        else {
            new ArrowRenderer(lastLine).paint(g);
        }
    }

    /**
     * Selection highlight: repaints through drawLine with a 3-pixel stroke, then leaves g with a
     * 1-pixel stroke.
     */
    public void drawHandle(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke(3));
        this.drawLine(g);
        g2.setStroke(new BasicStroke(1));
    }

    private void setDdrawPath() {
        Component cSource = (Component) source;
        Component cDest = (Component) dest;
        int y2=0,x2=0,y1=0,x1=0;
        x1 = cSource.getX() + cSource.getWidth() / 2;
        y1 = cSource.getY() + cSource.getHeight() / 2;
        x2 = cDest.getX()+ cDest.getWidth() / 2;
        y2 = cDest.getY() + cDest.getHeight() / 2;
        // The centre-to-centre line must be in place first, because getPointShortToComponent tests
        // edges against it.
        this.setLine(x1,y1,x2,y2);

        // fixed line direct to the other component
        Point p1 = this.getPointShortToComponent(cSource);
        Point p2 = this.getPointShortToComponent(cDest);

        // Both points were found against the centre line, so it is replaced only now; the two
        // segments are identical, so the arrow goes on lastLine.
        this.setLine(p1,p2);

        firstLine = new Line2D.Double();
        firstLine.setLine(this.getX1(), this.getY1(), this.getX2(), this.getY2());
        lastLine = new Line2D.Double();
        lastLine.setLine(this.getX1(), this.getY1(), this.getX2(), this.getY2());
    }

    /**
     * Snaps to the midpoint of the first edge the current line crosses, testing top, bottom,
     * right, else left. Example: a 100x40 box at (0,0) and line (50,20)-(350,220) miss the top,
     * cross the bottom near x=80, giving (50,40).
     */
    private Point getPointShortToComponent(Component c) {
        int x1 = c.getX();
        int y1 = c.getY();
        int x2 = x1 + c.getWidth();
        int y2 = y1 + c.getHeight();
        // top line
        if( this.intersectsLine( x1, y1, x2, y1 )){
            return new Point( x1 + c.getWidth()/2, y1);
        }

        if( this.intersectsLine( x1, y2, x2, y2)){
            return new Point( x1 + c.getWidth()/2, y2);
        }

        if( this.intersectsLine( x2, y1, x2, y2)){
            return new Point( x2, y1 + c.getHeight()/2);
        }

        return new Point( x1, y1 + c.getHeight()/2);
    }

    /**
     * Each call builds a new LineDialog over this line's model and the given canvas.
     */
    public IWFDialog getPropertyWindow(Canvas desk) {
        return new LineDialog(this.associator.getLineModel(), desk);
    }

    public JPopupMenu getPopupMenu(Canvas desk) {
        JPopupMenu popup = new JPopupMenu();

//      delete
        AbstractAction deleteAction = new ToolAction(desk, new DeleteTool(desk, ClientTool.getImage("delete16.gif")));
        // Overrides the name ToolAction copied from the tool's label, until the tool fires a label
        // change, which ToolAction applies over it.
        deleteAction.putValue(Action.NAME, "删除");
        deleteAction.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        deleteAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE"));
        // Choosing the item makes the DeleteTool the canvas's current tool through ToolAction; the
        // menu itself deletes nothing.
        popup.add(deleteAction);

        return popup;
    }
}

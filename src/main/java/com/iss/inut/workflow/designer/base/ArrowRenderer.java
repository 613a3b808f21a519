package com.iss.inut.workflow.designer.base;

import java.awt.Graphics;
import java.awt.geom.Line2D;

/**
 * Draws a filled arrow head at the line's second point, pointing along the line.
 */
public class ArrowRenderer implements LineRenderer {

  private static final long serialVersionUID = 1L;

  private static final int LENGTH = 10;

  private static final double ANGLE = Math.PI / 6;

  private Line2D.Double line;

  public ArrowRenderer(Line2D.Double line) {
    this.line = line;
  }

  public void paint(Graphics g) {
    int x2 = (int) line.getX2();
    int y2 = (int) line.getY2();
    // direction from the head back towards the tail
    double theta = Math.atan2(line.getY1() - line.getY2(), line.getX1() - line.getX2());
    Locator left = new PolarCoordinate(LENGTH, theta - ANGLE);
    Locator right = new PolarCoordinate(LENGTH, theta + ANGLE);
    int[] xs = {x2, x2 + left.x(), x2 + right.x()};
    int[] ys = {y2, y2 + left.y(), y2 + right.y()};
    g.fillPolygon(xs, ys, 3);
  }
}

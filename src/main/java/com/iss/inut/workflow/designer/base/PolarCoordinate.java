/*
 * Fixed polar position; x and y use cosine and sine of theta in radians, truncated toward zero,
 * e.g. r=10, theta=π/2 gives x=0, y=10.
 */
package com.iss.inut.workflow.designer.base;

class PolarCoordinate implements Locator {

  protected int r;
  protected double theta;

  public PolarCoordinate(int r, double theta){
    this.r=r;
    this.theta=theta;
  }

  public int r() {
    return r;
  }

  public double theta() {
    return theta;
  }

  public int x() {
    return (int)(r * Math.cos(theta));
  }

  public int y() {
    return (int)(r * Math.sin(theta));
  }
}

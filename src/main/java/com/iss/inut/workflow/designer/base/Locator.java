/*
 * A position given as radius and angle, and as integer x, y.
 */
package com.iss.inut.workflow.designer.base;

interface Locator {

  public int r();

  public double theta();

  public int x();

  public int y();
}

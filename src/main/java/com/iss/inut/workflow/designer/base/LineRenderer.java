/*
 * Draws onto a supplied Graphics context through its single paint method.
 */
package com.iss.inut.workflow.designer.base;

import java.awt.Graphics;
import java.io.Serializable;

public interface  LineRenderer extends Serializable {

  void paint(Graphics g);
}

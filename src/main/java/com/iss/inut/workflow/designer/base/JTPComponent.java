package com.iss.inut.workflow.designer.base;

import com.iss.inut.workflow.designer.component.IWFDialog;
import com.iss.inut.workflow.designer.model.IModel;
import com.iss.inut.workflow.designer.model.LineModel;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JPopupMenu;

/**
 * Node on the canvas. AssoicatorLine casts every JTPComponent to java.awt.Component, so
 * implementations must be AWT components. assoType takes the Assoicator.ASSOICATETYPE_ constants.
 */
public interface JTPComponent extends Serializable {

  public final static int HANDLE_SIZE = 5;

  /**
   * 设置是否选择
   * @param p boolean
   * @return return value is selected
   */
  public boolean setSelect(boolean p);

  /**
   * whether the JTPComponent is selected
   * @return boolean
   */
  public boolean isSelected();

  /**
   * addAssoicator
   * @param target JTPComponent
   * @param assoType int
   * @param line LineModel
   */
  void addAssociator(JTPComponent target, int assoType, LineModel line);

  /**
   * removeAssociator
   * @param target JTPComponent
   */
  void removeAssociator(JTPComponent target);

  /**
   * whether has the Assoicator
   * @param target JTPComponent
   * @return boolean
   */
  boolean hasAssociator(JTPComponent target);


  /**
   * require the JTPComponent is the Assoicator
   * @param gtpc JTPComponent
   * @return boolean
   */
  boolean isAssociator(JTPComponent gtpc);


  /**
   * get Assoiator objects
   * @return Assoicator[]
   */
  Assoicator[] getAssociator();

  /**
   * Redeclared public so callers can copy through the interface, since Object.clone is protected.
   */
  Object clone();

  /**
   * get the resize handle by point
   * @param p Point
   * @return int
   */
  public int getHandle(Point p);

  /**
   * resize JTPComponent
   * @param handle int
   * @param r Rectangle
   * @param mouse_x int
   * @param mouse_y int
   */
  public void moveHandle(int handle, Rectangle r, int mouse_x, int mouse_y);

  /**
   * get resize handle cursor
   * @param cursor int
   * @return Cursor
   */
  public Cursor getAdjustCursor(int cursor);

  /**
   * get JPopupMenu
   * @return JPopupMenu
   */
  public JPopupMenu getPopupMenu();

  /**
   * 获得属性窗口
   * @return IWFDialog
   */
  public IWFDialog getPropertyWindow();

    /**
     * get the WorkFlowModel of JTPComponent
     * @return IModel
     */
    public IModel getWorkFlowModel();

    public String getID();

    /**
     * Canvas this component belongs to. Set it before using the popup or property windows.
     */
    public void setDesktop(Canvas desk);
}

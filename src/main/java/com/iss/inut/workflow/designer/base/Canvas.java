package com.iss.inut.workflow.designer.base;

import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.util.WFException;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputListener;

/**
 * Drawing surface shared by tools, tool buttons and lines. ToolAction and JToolButton call setTool
 * when they are triggered.
 */
public interface Canvas extends Serializable{

  /**
   * add MouseInputListener for canvas
   * @param l MouseInputListener
   */
  void addMouseInputListener(MouseInputListener l);

  /**
   * remove MouseInputListener from canvas
   * @param l MouseInputListener
   */
  void removeMouseInputListener(MouseInputListener l);

  /**
   * get JTPComponent for point
   * @param p Point
   * @return JTPComponent object
   */
  JTPComponent getJTPComponent(Point p);

  /**
   * get Selection of JTPComponent objects
   * @return JTPComponent[] object array
   */
  JTPComponent[] getSelectionJTPComponent();

  /**
   * addSelection annother JTPComponent object
   * @param obj JTPComponent
   */
  void addSelection(JTPComponent obj);

  /**
   * remove exists JTPComponent from selection
   * @param obj JTPComponent
   */
  void removeSelection(JTPComponent obj);

  /**
   * set canvas current tool
   * @param tool Tool
   */
  void setTool(Tool tool);

  /**
   * Get canvas current tool
   * @return Tool
   */
  Tool getTool();

  /**
   * Get Default Tool for this canvas
   * @return Tool
   */
  Tool getDefaultTool();


  /**
   * fire all JTPComponent Assoicator has been changed
   */
  void fireAssoicatorChanged();

  /**
   * select a JTPComponent
   * if that JTPComponent is selected then remove it else add it
   * @param p Point
   */
  void mouseSelect(Point p);

  /**
   * select JTPComponent on rect
   * the JTPComponent will be move while rect was move
   * @param r Rectangle
   */
  void mouseSelect(Rectangle r);

  /**
   * clear the selection
   */
  void clearSelection();

  /**
   * delete the selecton
   */
  void deleteSelection();

  /**
   * change the mouse cursor
   * @param c Cursor
   */
  void setCursor(Cursor c);

  /**
   * the popup menu for canvas
   * @return JPopupMenu
   */
  JPopupMenu getPopupMenu();

  /**
   * Loads by flow id. The overload below loads from an existing model instead. All persistence
   * calls report failure through WFException.
   */
  void load(String flowId) throws WFException;

  void load(IFlowModel model) throws WFException;

  /**
   * Starts a new flow from initModel.
   */
  void create(InitModel initModel) throws WFException ;

  void save() throws WFException ;

  void delete(String flowId) throws WFException ;

  /**
   * Model currently shown on the canvas, the one that save() writes.
   */
  IFlowModel getFlowModel();

  /**
   * setFlowModel
   *
   * @param flowModel IFlowModel
   */
  void setFlowModel(IFlowModel flowModel);


  /**
   * Get All Lines
   * @return AssoicatorLine[]
   */
  AssoicatorLine[] getAssoicatorLines();

  /**
   * get the current selection line
   * @return AssoicatorLine
   */
  AssoicatorLine getSelectionLine();

  /**
   * Workspace owning this canvas.
   */
  IWorkspace getWorkspace();

  void setWorkspace(IWorkspace workspace);

}

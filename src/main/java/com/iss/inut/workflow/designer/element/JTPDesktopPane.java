/*
 * Swing canvas for a workflow diagram editor: it holds node components placed by absolute bounds,
 * draws the connecting lines between them, and converts between the on-screen diagram and an
 * IFlowModel. load rebuilds the components and their connections from a model. format writes
 * component positions and connection lists back into the model after checking that each process
 * node has actors or roles. save runs format, renders the pane to PNG and sends both to
 * WFClientProxy together with the static Constants.BizInfo values. Selection lives on the
 * components plus one selected line and a drag rectangle, and the cached line array and preferred
 * size are refreshed through fireAssoicatorChanged after structural changes.
 */
package com.iss.inut.workflow.designer.element;

import com.iss.inut.workflow.designer.base.Assoicator;
import com.iss.inut.workflow.designer.base.AssoicatorLine;
import com.iss.inut.workflow.designer.base.Canvas;
import com.iss.inut.workflow.designer.base.IWorkspace;
import com.iss.inut.workflow.designer.base.JTPComponent;
import com.iss.inut.workflow.designer.base.Tool;
import com.iss.inut.workflow.designer.base.ToolAction;
import com.iss.inut.workflow.designer.client.ClientTool;
import com.iss.inut.workflow.designer.client.WFClientProxy;
import com.iss.inut.workflow.designer.model.BounderModel;
import com.iss.inut.workflow.designer.model.EndModel;
import com.iss.inut.workflow.designer.model.FlowModelImpl;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.IModelParam;
import com.iss.inut.workflow.designer.model.InitModel;
import com.iss.inut.workflow.designer.model.JoinModel;
import com.iss.inut.workflow.designer.model.LineModel;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.model.RouteModel;
import com.iss.inut.workflow.designer.model.SplitModel;
import com.iss.inut.workflow.designer.model.StartModel;
import com.iss.inut.workflow.designer.model.SubflowModel;
import com.iss.inut.workflow.designer.tool.DeleteTool;
import com.iss.inut.workflow.designer.tool.SelectionTool;
import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.WFException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

public class JTPDesktopPane extends JPanel implements Canvas, Serializable,
		Printable {
	private static final long serialVersionUID = -3000000000000000009L;

	/**
	 * Rubber-band rectangle in pane coordinates while a drag selection is in progress; null when
	 * there is none, and painted only while non-null.
	 */
	Rectangle dragRec = null;

	/**
	 * The one connection currently selected, if any; deleteSelection deletes it in preference to
	 * any selected nodes.
	 */
	AssoicatorLine selectedLine = null;

	/**
	 * Cached connection lines drawn by paintChildren and hit-tested by mouseSelect; null when the
	 * diagram has no connections. It is only refreshed when getAssoicatorLines runs, which
	 * fireAssoicatorChanged and remove do.
	 */
	AssoicatorLine assoicatorLines[] = null;

	/**
	 * Extent of all children plus a 10-pixel margin, recomputed as a side effect of
	 * getAssoicatorLines and applied as the preferred size so a surrounding scroll pane can grow.
	 */
	Dimension maxSize = new Dimension(0, 0);

	/**
	 * Active tool; null means the default tool is in effect.
	 */
	Tool tool;

	/**
	 * Not serialized, so getDefaultTool rebuilds it lazily after deserialization.
	 */
	transient Tool defaultTool;

	private IFlowModel flowModel;

	private IWorkspace workspace;

	/**
	 * Null layout means children keep exactly the bounds set by load, create or the tools. The
	 * default tool is created and enabled before the workspace field is assigned, so getWorkspace
	 * still returns null at that moment.
	 */
	public JTPDesktopPane(IWorkspace workspace) {
		setLayout(null);
		setTool(this.getDefaultTool());
		setBorder(BorderFactory.createLoweredBevelBorder());
		// Both lower and upper case d trigger deletion whenever the enclosing window has focus,
		// not only when the pane itself does.
		this.getInputMap(
				javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke('d'), "removeComponent");
		this.getInputMap(
				javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke('D'), "removeComponent");
		// The delete action holds its own DeleteTool bound to this pane, so the key works
		// whichever tool is active.
		this.getActionMap().put(
				"removeComponent",
				new ToolAction(this, new DeleteTool(this, ClientTool
						.getImage("delete16.gif"))));
		this.workspace = workspace;
	}

	/**
	 * Registers one listener for both button and motion events so a tool can handle press, drag
	 * and release together; removeMouseInputListener must be given the same object to undo it.
	 */
	public void addMouseInputListener(MouseInputListener listener) {
		addMouseListener(listener);
		addMouseMotionListener(listener);
	}

	public void removeMouseInputListener(MouseInputListener listener) {
		removeMouseListener(listener);
		removeMouseMotionListener(listener);
	}

	/**
	 * Returns the first diagram node whose shape contains loc, testing children by container
	 * index, which in Swing is front-to-back paint order, so the topmost of overlapping nodes
	 * wins; null on empty canvas or a non-node child.
	 */
	public JTPComponent getJTPComponent(Point loc) {
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			// contains works in the child's own coordinates, so the point is translated for each
			// child.
			Point p = SwingUtilities.convertPoint(this, loc, c);
			if (c instanceof JTPComponent && c.contains(p)) {
				return (JTPComponent) c;
			}
		}
		return null;
	}

	/**
	 * Builds a fresh array on every call; it is empty, not null, when nothing is selected.
	 */
	public JTPComponent[] getSelectionJTPComponent() {
		Vector vSelection = new Vector();
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof JTPComponent) {
				JTPComponent tc = (JTPComponent) c;
				if (tc.isSelected()) {
					vSelection.add(tc);
				}
			}

		}
		JTPComponent tpc[] = new JTPComponent[vSelection.size()];
		vSelection.copyInto(tpc);
		return tpc;
	}

	public void addSelection(JTPComponent component) {
		component.setSelect(true);
	}

	public void removeSelection(JTPComponent component) {
		component.setSelect(false);
	}

	/**
	 * The default tool and the old tool are both disabled before the new one is enabled, so only
	 * the chosen tool ends up enabled; passing null re-enables the default tool. When the new tool
	 * is the default tool it is disabled and then enabled again.
	 */
	public void setTool(Tool tool) {
		getDefaultTool().disabledTool();
		if (this.tool != null) {
			this.tool.disabledTool();
		}
		this.tool = tool;
		if (tool != null) {
			tool.enabledTool();
		} else {
			getDefaultTool().enabledTool();
		}
		repaint();
	}

	public Tool getTool() {
		if (tool != null) {
			return tool;
		}
		return getDefaultTool();
	}

	/**
	 * Created on first use so the constructor and a deserialized pane both get a SelectionTool
	 * bound to this pane.
	 */
	public Tool getDefaultTool() {
		if (defaultTool == null) {
			defaultTool = new SelectionTool(this);
		}
		return defaultTool;
	}

	/**
	 * Must run after any change to components or connections: rebuilding the line cache also
	 * recomputes maxSize, which is then applied, and the parent is laid out again so scroll bars
	 * follow the new extent.
	 */
	public void fireAssoicatorChanged() {
		assoicatorLines = getAssoicatorLines();
		setPreferredSize(this.maxSize);
		repaint();
		if (getParent() != null) {
			getParent().doLayout();
		}
	}

	/**
	 * Point selection only adds; other selected nodes stay selected. A node under the point wins
	 * over lines; otherwise every cached line is tested and the last one containing the point
	 * becomes selected.
	 */
	public void mouseSelect(Point p) {
		selectedLine = null;
		JTPComponent tp = getJTPComponent(p);
		if (tp != null) {
			tp.setSelect(true);
		} else if (assoicatorLines != null && p != null) {
			for (int i = 0; i < assoicatorLines.length; i++) {
				if (assoicatorLines[i].contains(p)) {
					selectedLine = assoicatorLines[i];
				}
			}
		}
		repaint();
	}

	/**
	 * Called with the growing drag rectangle; null ends the drag and just erases the outline. Each
	 * node intersecting the rectangle is selected and every other node deselected, so shrinking
	 * the drag deselects nodes again.
	 */
	public void mouseSelect(Rectangle rec) {
		dragRec = rec;
		if (dragRec == null) {
			repaint();
			return;
		}
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof JTPComponent) {
				if (c.getBounds().intersects(rec)) {
					((JTPComponent) c).setSelect(true);
					// Selecting any node by rectangle drops the line selection.
					selectedLine = null;
				} else {
					((JTPComponent) c).setSelect(false);
				}
			}
		}
		repaint();
	}

	public void clearSelection() {
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof JTPComponent) {
				JTPComponent c = (JTPComponent) getComponent(i);
				c.setSelect(false);
			}
		}
		selectedLine = null;
		repaint();
	}

	/**
	 * A selected line is deleted on its own, leaving node selection untouched; only without one
	 * are the selected nodes removed.
	 */
	public void deleteSelection() {
		if (selectedLine != null) {
			// Connections are stored on both ends, so both sides are unlinked.
			selectedLine.source.removeAssociator(selectedLine.dest);
			selectedLine.dest.removeAssociator(selectedLine.source);
			selectedLine = null;
		} else {
			// Walks backwards because removing child i shifts the indices of later children.
			for (int i = getComponentCount() - 1; i >= 0; i--) {
				if (getComponent(i) instanceof JTPComponent) {
					JTPComponent c = (JTPComponent) getComponent(i);
					if (c.isSelected()) {
						// remove(JTPComponent) first unlinks every connection touching the node;
						// remove(i) then detaches the node from the container.
						remove(c);
						remove(i);
					}
				}
			}
		}
		fireAssoicatorChanged();
	}

	public AssoicatorLine getSelectionLine() {
		return selectedLine;
	}

	/**
	 * Overload that only unlinks the node's connections from both ends; the node itself stays in
	 * the pane.
	 */
	public void remove(JTPComponent component) {
		// Refreshed first so connections added since the last fireAssoicatorChanged are unlinked
		// too.
		assoicatorLines = getAssoicatorLines();
		if (assoicatorLines != null) {
			for (int i = 0; i < assoicatorLines.length; i++) {
				AssoicatorLine line = assoicatorLines[i];
				if (line.source == component || line.dest == component) {
					line.source.removeAssociator(line.dest);
					line.dest.removeAssociator(line.source);
				}
			}
		}
	}

	/**
	 * Lines, the selection handle and the drag outline are painted after the children so they
	 * appear on top of the nodes.
	 */
	public void paintChildren(Graphics g) {
		super.paintChildren(g);
		if (assoicatorLines != null) {
			for (int i = 0; i < assoicatorLines.length; i++) {
				assoicatorLines[i].drawLine(g);
			}
		}
		if (selectedLine != null) {
			selectedLine.drawHandle(g);
		}
		if (dragRec != null) {
			// The outline uses the inverse of the background so it stays visible; a white
			// background (255,255,255) gives black (0,0,0).
			Color c = getBackground();
			g.setColor(new Color(255 - c.getRed(), 255 - c.getGreen(),
					255 - c.getBlue()));
			g.drawRect(dragRec.x, dragRec.y, dragRec.width, dragRec.height);
		}
	}

	/**
	 * Creates one line per associator of each node, with that node as source. Every child, node or
	 * not, widens maxSize: a child at x=300 with width 42 makes the width at least 352. Returns
	 * null rather than an empty array when there are no connections, which callers check for.
	 */
	public AssoicatorLine[] getAssoicatorLines() {
		maxSize = new Dimension(0, 0);
		Vector vec = new Vector();
		for (int i = 0; i < getComponentCount(); i++) {
			Component component = getComponent(i);
			if (component instanceof JTPComponent) {
				JTPComponent c = (JTPComponent) getComponent(i);
				Assoicator ass[] = c.getAssociator();
				if (ass != null) {
					for (int j = 0; j < ass.length; j++) {
						vec.add(new AssoicatorLine(c, ass[j]));
					}
				}
			}

			maxSize.setSize(Math
					.max(maxSize.getWidth(), component.getX()
							+ component.getWidth() + 10), Math.max(
					maxSize.getHeight(), component.getY()
							+ component.getHeight() + 10));
		}

		if (vec.size() == 0) {
			return null;
		} else {
			AssoicatorLine lines[] = new AssoicatorLine[vec.size()];
			vec.copyInto(lines);
			return lines;
		}
	}

	public JPopupMenu getPopupMenu() {
		return null;
	}

	/**
	 * Replaces the whole diagram. Nodes are created first, in the order start, end, process,
	 * split, route, join, subflow, and registered by model id in elementMap; each outgoing
	 * LineModel is recorded in lineMap with its source id. Connections are made only after every
	 * node exists, since a line may point to a node added later. A null model leaves an empty
	 * pane.
	 */
	public void load(IFlowModel flowModel) throws WFException {
		// After removeAll no nodes remain, so clearSelection here only resets the selected line.
		this.removeAll();
		clearSelection();
		setFlowModel(flowModel);
		if (this.flowModel == null) {
			return;
		}
		HashMap elementMap = new HashMap();
		HashMap lineMap = new HashMap();
		// start flow model
		StartModel startmodel = this.flowModel.getStartModel();
		JTPStart start = new JTPStart(startmodel.getLabel(), startmodel);
		start.setBounds(startmodel.getX(), startmodel.getY(), startmodel
				.getWidth(), startmodel.getHeight());
		add(start);
		start.setDesktop(this);
		elementMap.put(startmodel.getId(), start);

		// Keyed by the LineModel object, so several lines can share one source id.
		ArrayList lineList = startmodel.getLineModels();
		if (lineList != null) {
			for (int i = 0; i < lineList.size(); i++) {
				lineMap.put(lineList.get(i), startmodel.getId());
			}
		}

		// end model
		HashMap modelMap = this.flowModel.getEndModels();
		Iterator iter = null;

		if (modelMap != null) {
			iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				EndModel wfmodel = (EndModel) iter.next();
				JTPEnd end = new JTPEnd(wfmodel.getLabel(), wfmodel);
				end.setBounds(wfmodel.getX(), wfmodel.getY(), wfmodel
						.getWidth(), wfmodel.getHeight());
				add(end);
				end.setDesktop(this);
				elementMap.put(wfmodel.getId(), end);
				lineList = wfmodel.getLineModels();
				if (lineList != null) {
					for (int i = 0; i < lineList.size(); i++) {
						lineMap.put(lineList.get(i), wfmodel
								.getId());
					}
				}
			}
		}

		// process model
		modelMap = this.flowModel.getProcessModels();
		iter = null;
		if (modelMap != null) {
			iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				ProcessModel wfmodel = (ProcessModel) iter.next();
				JTPProcess process = new JTPProcess(wfmodel.getLabel(), wfmodel);
				process.setBounds(wfmodel.getX(), wfmodel.getY(), wfmodel
						.getWidth(), wfmodel.getHeight());
				add(process);
				process.setDesktop(this);
				elementMap.put(wfmodel.getId(), process);
				lineList = wfmodel.getLineModels();
				if (lineList != null) {
					for (int i = 0; i < lineList.size(); i++) {
						lineMap.put(lineList.get(i), wfmodel
								.getId());
					}
				}
			}
		}

		// split model
		modelMap = this.flowModel.getSplitModels();
		if (modelMap != null) {
			iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				SplitModel smodel = (SplitModel) iter.next();
				JTPSplit split = new JTPSplit(smodel.getLabel(), smodel);
				split.setBounds(smodel.getX(), smodel.getY(), smodel.getWidth(),
						smodel.getHeight());
				add(split);
				split.setDesktop(this);
				elementMap.put(smodel.getId(), split);
				lineList = smodel.getLineModels();
				if (lineList != null) {
					for (int i = 0; i < lineList.size(); i++) {
						lineMap.put(lineList.get(i), smodel.getId());
					}
				}
			}
		}

		// route model
		modelMap = this.flowModel.getRouteModels();
		if (modelMap != null) {
			iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				RouteModel smodel = (RouteModel) iter.next();
				JTPRoute route = new JTPRoute(smodel.getLabel(), smodel);
				route.setBounds(smodel.getX(), smodel.getY(), smodel.getWidth(),
						smodel.getHeight());
				add(route);
				route.setDesktop(this);
				elementMap.put(smodel.getId(), route);
				lineList = smodel.getLineModels();
				if (lineList != null) {
					for (int i = 0; i < lineList.size(); i++) {
						lineMap.put(lineList.get(i), smodel.getId());
					}
				}
			}
		}
		// join model
		modelMap = this.flowModel.getJoinModels();

		if (modelMap != null) {
			iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				JoinModel jmodel = (JoinModel) iter.next();
				JTPJoin join = new JTPJoin(jmodel.getLabel(), jmodel);
				join.setBounds(jmodel.getX(), jmodel.getY(), jmodel.getWidth(),
						jmodel.getHeight());
				add(join);
				join.setDesktop(this);
				elementMap.put(jmodel.getId(), join);
				lineList = jmodel.getLineModels();
				if (lineList != null) {
					for (int i = 0; i < lineList.size(); i++) {
						lineMap.put(lineList.get(i), jmodel.getId());
					}
				}
			}
		}

		// subflow model
		modelMap = this.flowModel.getSubflowModels();

		if (modelMap != null) {
			iter = modelMap.values().iterator();
			while (iter.hasNext()) {
				SubflowModel submodel = (SubflowModel) iter.next();
				JTPSubflow subflow = new JTPSubflow(submodel.getLabel(),
						submodel);
				subflow.setBounds(submodel.getX(), submodel.getY(), submodel
						.getWidth(), submodel.getHeight());
				add(subflow);
				subflow.setDesktop(this);
				elementMap.put(submodel.getId(), subflow);
				lineList = submodel.getLineModels();
				if (lineList != null) {
					for (int i = 0; i < lineList.size(); i++) {
						lineMap.put(lineList.get(i), submodel
								.getId());
					}
				}
			}
		}

		// Lines whose source or next id has no node are dropped silently. The associator is added
		// on the source node with the line's type and model, which format later reads back into
		// the model.
		iter = lineMap.keySet().iterator();
		while (iter.hasNext()) {
			LineModel lineModel = (LineModel) iter.next();
			String previous = (String) lineMap.get(lineModel);
			String next = lineModel.getNext();

			if (elementMap.get(next) != null && elementMap.get(previous) != null) {
				((JTPDefaultComponent) (elementMap.get(previous)))
						.addAssociator(((JTPDefaultComponent) (elementMap
								.get(next))), lineModel.getType(), lineModel);
			}
		}

		fireAssoicatorChanged();
	}

	/**
	 * Loading by id puts the editor in edit mode for that id, so a later save updates the same
	 * flow.
	 */
	public void load(String flowID) throws WFException {
		IFlowModel fm = WFClientProxy.getInstance().load(flowID);
		load(fm);
		Constants.BizInfo.ACTION = Constants.BizInfo.ACTION_EDIT;
		Constants.BizInfo.WFID = flowID;
	}

	/**
	 * Rebuilds the model's node maps and line lists from the current components: every map except
	 * the start model is emptied, then each node gets its component's position and size and is
	 * added back. Because the maps are cleared first, a WFException thrown by the process-node
	 * check leaves only the nodes handled before it in the model.
	 */
	public void format() throws WFException {
		// clear the flow model
		if (getFlowModel().getJoinModels() != null) {
			getFlowModel().getJoinModels().clear();
		}
		if (getFlowModel().getProcessModels() != null) {
			getFlowModel().getProcessModels().clear();
		}
		if (getFlowModel().getSplitModels() != null) {
			getFlowModel().getSplitModels().clear();
		}
		if (getFlowModel().getSubflowModels() != null) {
			getFlowModel().getSubflowModels().clear();
		}
		if (getFlowModel().getRouteModels() != null) {
			getFlowModel().getRouteModels().clear();
		}
		if (getFlowModel().getEndModels() != null) {
			getFlowModel().getEndModels().clear();
		}

		for (int i = 0; i < getComponentCount(); i++) {
			Component comp = getComponent(i);

			// line model
			if (comp instanceof JTPDefaultComponent
					&& ((JTPDefaultComponent) comp).getWorkFlowModel() instanceof BounderModel) {
				((BounderModel) ((JTPDefaultComponent) comp)
						.getWorkFlowModel()).setLineModels(null);
				// Each boundary node's line list is reset and refilled from its current
				// associators, so deleted connections disappear and new ones are stored.
				for (int j = 0; j < ((JTPDefaultComponent) comp)
						.getAssociator().length; j++) {
					((BounderModel) ((JTPDefaultComponent) comp)
							.getWorkFlowModel())
							.addLineModel(((JTPDefaultComponent) comp)
									.getAssociator()[j].getLineModel());
				}
			}

			if (comp instanceof JTPProcess) {
				ProcessModel model = (ProcessModel) ((JTPProcess) comp)
						.getWorkFlowModel();
				// check the model
				if (model.getParams() == null
						|| ((model.getParam(Constants.Model.NODE_ACTORS) == null
								|| model.getParam(Constants.Model.NODE_ACTORS).getListValues() == null || model
								.getParam(Constants.Model.NODE_ACTORS).getListValues().size() == 0) && (model
								.getParam(Constants.Model.NODE_ROLES) == null
								|| model.getParam(Constants.Model.NODE_ROLES).getListValues() == null || model
								.getParam(Constants.Model.NODE_ROLES).getListValues().size() == 0))) {
					// First check: the node has no params at all, or both its actor and role lists
					// are missing or empty.
					JOptionPane
							.showMessageDialog(
									JTPDesktopPane.this,
									model.getLabel()
											+ " : "
											+ ClientTool
													.getString("desk.check.model.actorrole.failure.content"),
									ClientTool
											.getString("desk.check.model.actorrole.failure.info"),
									JOptionPane.INFORMATION_MESSAGE);
					throw new WFException("error.operation");
				} else { //check actor and role
					IModelParam userparam = model.getParam(Constants.Model.NODE_ACTORS);
					ArrayList userList = new ArrayList();
					if (userparam != null) {
					userList = userparam.getListValues();

					ArrayList initUsers = getInitUsers();
					if (userList != null && initUsers != null) {
						// Iterating from the end lets entries be removed by index without skipping
						// any; an actor is kept only if the init model's actor list contains it.
						for (int size = userList.size() - 1; size >= 0; size--) {
							if (!initUsers.contains(userList.get(size))) {
								userList.remove(size);
							}
						}
					}
					}

					IModelParam roleparam = model.getParam(Constants.Model.NODE_ROLES);
					ArrayList roleList = new ArrayList();
					if (roleparam != null) {
					roleList = roleparam.getListValues();
					ArrayList initRoles = getInitRoles();
					if (roleList != null && initRoles != null) {
						// Same filter for roles against the init model's role list.
						for (int size = roleList.size() - 1; size >= 0; size--) {
							if (!initRoles.contains(roleList.get(size))) {
								roleList.remove(size);
							}
						}
					}
					}

					// Second check, after filtering: a node listing two actors, neither among the
					// init actors, and no roles passes the first check but fails here.
					if ((userList == null || userList.size() == 0) && (roleList == null || roleList.size() == 0)) {
						JOptionPane
						.showMessageDialog(
								JTPDesktopPane.this,
								model.getLabel()
										+ " : "
										+ ClientTool
												.getString("desk.check.model.actorrole.failure.content"),
								ClientTool
										.getString("desk.check.model.actorrole.failure.info"),
								JOptionPane.INFORMATION_MESSAGE);
						throw new WFException("error.operation");
					}
				}

				// Geometry is copied from the component so the stored model matches what is on
				// screen.
				model.setHeight(comp.getHeight());
				model.setWidth(comp.getWidth());
				model.setX(comp.getX());
				model.setY(comp.getY());
				getFlowModel().addProcessModel(model);
			} else if (comp instanceof JTPStart) {
				StartModel model = (StartModel) ((JTPStart) comp)
						.getWorkFlowModel();
				model.setHeight(comp.getHeight());
				model.setWidth(comp.getWidth());
				model.setX(comp.getX());
				model.setY(comp.getY());
				// The start model is set rather than added, and its map is not cleared above.
				getFlowModel().setStartModel(model);
			} else if (comp instanceof JTPEnd) {
				EndModel model = (EndModel) ((JTPEnd) comp).getWorkFlowModel();
				model.setHeight(comp.getHeight());
				model.setWidth(comp.getWidth());
				model.setX(comp.getX());
				model.setY(comp.getY());
				getFlowModel().addEndModel(model);
			} else if (comp instanceof JTPSplit) {
				SplitModel model = (SplitModel) ((JTPSplit) comp)
						.getWorkFlowModel();
				model.setHeight(comp.getHeight());
				model.setWidth(comp.getWidth());
				model.setX(comp.getX());
				model.setY(comp.getY());
				getFlowModel().addSplitModel(model);
			} else if (comp instanceof JTPJoin) {
				JoinModel model = (JoinModel) ((JTPJoin) comp)
						.getWorkFlowModel();
				model.setHeight(comp.getHeight());
				model.setWidth(comp.getWidth());
				model.setX(comp.getX());
				model.setY(comp.getY());
				getFlowModel().addJoinModel(model);
			} else if (comp instanceof JTPSubflow) {
				SubflowModel model = (SubflowModel) ((JTPSubflow) comp)
						.getWorkFlowModel();
				model.setHeight(comp.getHeight());
				model.setWidth(comp.getWidth());
				model.setX(comp.getX());
				model.setY(comp.getY());
				getFlowModel().addSubflowModel(model);
			} else if (comp instanceof JTPRoute) {
				RouteModel model = (RouteModel) ((JTPRoute) comp)
						.getWorkFlowModel();
				model.setHeight(comp.getHeight());
				model.setWidth(comp.getWidth());
				model.setX(comp.getX());
				model.setY(comp.getY());
				getFlowModel().addRouteModel(model);
			}
		}
	}

	/**
	 * Does nothing without a model. format runs first, so a validation failure throws before
	 * anything is rendered or sent.
	 */
	public void save() throws WFException {
		if (flowModel == null) {
			return;
		}

		format();

		// image
		BufferedImage image = new BufferedImage(getWidth(), getHeight(),
				BufferedImage.TYPE_INT_RGB);
		// The whole pane, border included, is painted into an RGB image of its current size;
		// BufferedImage rejects a zero width or height, so the pane must have been laid out.
		paint(image.getGraphics());

		byte[] imageByte = null;

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "PNG", out);
			imageByte = out.toByteArray();
			out.close();
		} catch (Exception e) {
			// Any encoding failure is wrapped in WFException.
			throw new WFException("", e);
		}

		// The request carries the current flow id, user and action from the static
		// Constants.BizInfo fields alongside the model and the PNG bytes.
		HashMap data = new HashMap();
		data.put(Constants.BizInfo.PARAM_WFID, Constants.BizInfo.WFID);
		data.put(Constants.BizInfo.PARAM_USER, Constants.BizInfo.USER);
		data.put(Constants.BizInfo.PARAM_ACTION, Constants.BizInfo.ACTION);
		data.put(Constants.Model.DATA_XML, flowModel);
		data.put(Constants.Model.DATA_IMAGE, imageByte);

		// The id returned by the server is kept and the action switches to edit, so the next save
		// updates this flow instead of creating another.
		String wfId = WFClientProxy.getInstance().save(data);
		Constants.BizInfo.WFID = wfId;
		Constants.BizInfo.ACTION = Constants.BizInfo.ACTION_EDIT;
	}

	/**
	 * Starts a new diagram: the server builds the init model, and the pane gets a fresh
	 * FlowModelImpl with that id, a start node at (100,100) and an end node at (300,100).
	 */
	public void create(InitModel model) throws WFException {
		removeAll();
		clearSelection();
		setFlowModel(null);

		InitModel initModel = WFClientProxy.getInstance().create(model);
		this.flowModel = new FlowModelImpl();
		this.flowModel.setId(initModel.getId());
		this.flowModel.setInitModel(initModel);

		// add start
		JTPStart start = (JTPStart) new JTPStart(ClientTool
				.getString("main.element.start.title"), new StartModel())
				.clone();
		// The start node is sized to its icon; the end node gets 10 extra pixels in each
		// direction.
		start.setBounds(100, 100, start.getImageIcon().getIconWidth(), start
				.getImageIcon().getIconHeight());
		add(start);
		start.setDesktop(this);
		// Fixed ids 1 and 2 are the keys that load and line models use to refer to the start and
		// end nodes.
		start.getWorkFlowModel().setId("1");

		JTPEnd end = (JTPEnd) new JTPEnd(ClientTool
				.getString("main.element.end.title"), new EndModel()).clone();
		end.setBounds(300, 100, end.getImageIcon().getIconWidth() + 10, end
				.getImageIcon().getIconHeight() + 10);
		add(end);
		end.setDesktop(this);
		end.getWorkFlowModel().setId("2");

		fireAssoicatorChanged();
		// New mode with the flow id cleared, so the next save creates a flow.
		Constants.BizInfo.ACTION = Constants.BizInfo.ACTION_NEW;
		Constants.BizInfo.WFID = "";
	}

	public IFlowModel getFlowModel() {
		return flowModel;
	}

	public void setFlowModel(IFlowModel flowModel) {
		this.flowModel = flowModel;
	}

	public void delete(String flowID) throws WFException {
		WFClientProxy.getInstance().delete(flowID);
	}

	/**
	 * Prints only page 0: the drawing is shifted to the page's imageable origin, then children and
	 * lines are painted at screen size, without background or border.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		if (pageIndex == 0) {
			Graphics2D g2d = (Graphics2D) graphics;
			g2d.translate(pageFormat.getImageableX(), pageFormat
					.getImageableY());
			this.paintChildren(graphics);
			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}

	}

	// new template
	public void loadTemplate(String flowID) {
		// Loads an existing flow as a template: its nodes and lines are kept, but the server
		// issues a new init model and id, and the editor switches to new mode so save stores a
		// separate flow.
		IFlowModel fm = WFClientProxy.getInstance().load(flowID);
		load(fm);

		InitModel initModel = WFClientProxy.getInstance().create(fm.getInitModel());
		fm.setInitModel(initModel);
		fm.setId(initModel.getId());

		fireAssoicatorChanged();
		Constants.BizInfo.ACTION = Constants.BizInfo.ACTION_NEW;
		Constants.BizInfo.WFID = "";
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}

	public void setWorkspace(IWorkspace workspace) {
		this.workspace = workspace;
	}

	// 获取初始角色
	private ArrayList getInitRoles() {
		// Falls back to an empty list when the init model has no roles param, in which case format
		// drops every role from each process node.
		ArrayList ret = new ArrayList();
		IModelParam param = getFlowModel().getInitModel().getParam(Constants.Model.MODEL_ROLES);
		if (param != null && param.getListValues() != null) {
			ret = param.getListValues();
		}
		return ret;
	}

	// 获取初始人员
	private ArrayList getInitUsers() {
		// Falls back to an empty list when the init model has no actors param, in which case
		// format drops every actor from each process node.
		ArrayList ret = new ArrayList();
		IModelParam param = getFlowModel().getInitModel()
				.getParam(Constants.Model.MODEL_ACTORS);
		if (param != null && param.getListValues() != null) {
			ret = param.getListValues();
		}
		return ret;
	}

}

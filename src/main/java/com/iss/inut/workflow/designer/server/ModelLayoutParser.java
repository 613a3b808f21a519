/*
 * Builds an XML layout document from a flow model, with one cell element per node and one
 * connector element per outgoing line of that node. parse(IFlowModel) clears the two instance
 * lists, then visits the start node and each end, join, split, route, process and subflow node in
 * turn. Each per-node parse overload adds to those shared lists. The result lists every cell
 * before any connector. Because the lists are instance fields, concurrent calls on one parser
 * would mix their output. The static LoadXmlDigester helpers fill an object from an XML resource
 * using Commons Digester rules, and main chains loading and layout output.
 */
package com.iss.inut.workflow.designer.server;

import com.iss.inut.workflow.designer.model.EndModel;
import com.iss.inut.workflow.designer.model.FlowModelImpl;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.JoinModel;
import com.iss.inut.workflow.designer.model.LineModel;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.model.RouteModel;
import com.iss.inut.workflow.designer.model.SplitModel;
import com.iss.inut.workflow.designer.model.StartModel;
import com.iss.inut.workflow.designer.model.SubflowModel;
import com.iss.inut.workflow.designer.util.GUIUtil;
import com.iss.inut.workflow.designer.util.WFException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

public class ModelLayoutParser {

  /**
   * Classpath location of the Digester rule file used by the two-argument LoadXmlDigester; it is
   * resolved through GUIUtil.getResourceAsURL.
   */
  private static String MODEL_RULE = "com/iss/inut/workflow/designer/server/model_rule.xml";

  /**
   * Connector elements gathered by the per-node parse methods; they are written after all cells.
   */
  private ArrayList lines = new ArrayList();

  /**
   * Cell elements, one per visited node, kept in visit order.
   */
  private ArrayList cells = new ArrayList();

  /**
   * Output is one line with no newlines, since only append is used here. Calling a per-node parse
   * directly leaves its elements in the lists, and the next call to this method discards them.
   */
  public String parse(IFlowModel flowModel) {

    StringBuffer buffer = new StringBuffer();
    // Clearing first keeps elements from an earlier call out of this document.
    lines.clear();
    cells.clear();
    buffer.append("<?xml version=\"1.0\"?>");
    append(buffer, "<layout>");
    // A null start node or any null map of nodes is skipped, so an empty model yields a layout
    // element with no children.
    StartModel startModel = flowModel.getStartModel();
    if (startModel != null) {
      parse(startModel);
    }
    // Within each kind, order follows HashMap iteration, which is unspecified, so cell order
    // between runs of the same model is not guaranteed.
    HashMap modelMap = flowModel.getEndModels();
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        EndModel model = (EndModel) iter.next();
        parse(model);
      }
    }
    modelMap = flowModel.getJoinModels();
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        JoinModel model = (JoinModel) iter.next();
        parse(model);
      }
    }
    modelMap = flowModel.getSplitModels();
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        SplitModel model = (SplitModel) iter.next();
        parse(model);
      }
    }
    modelMap = flowModel.getRouteModels();
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        RouteModel model = (RouteModel) iter.next();
        parse(model);
      }
    }
    modelMap = flowModel.getProcessModels();
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        ProcessModel model = (ProcessModel) iter.next();
        parse(model);
      }
    }
    modelMap = flowModel.getSubflowModels();
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        SubflowModel model = (SubflowModel) iter.next();
        parse(model);
      }
    }
    // Cells first, then connectors, so every connector comes after both cells it refers to.
    for (int i = 0; i < cells.size(); i++)
      append(buffer, cells.get(i).toString());
    for (int i = 0; i < lines.size(); i++)
      append(buffer, lines.get(i).toString());
    append(buffer, "</layout>");
    return buffer.toString();
  }

  /**
   * Writes one cell for the node and one connector per entry of getLineModels. Every node kind is
   * written with type StepCell. Numbers are turned into text with String.valueOf, so x, y, width
   * and height are never dropped. Each element of getLineModels must be a LineModel, or the cast
   * throws ClassCastException.
   */
  public void parse(RouteModel routeModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<cell ");
    appendAtttribute(buffer, "id", routeModel.getId());
    append(buffer, "type=\"StepCell\" ");
    appendAtttribute(buffer, "x", String.valueOf(routeModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(routeModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(routeModel.getWidth()));
    appendAtttribute(buffer, "height", String.valueOf(routeModel.getHeight()));
    append(buffer, " />");
    cells.add(buffer.toString());
    if (routeModel.getLineModels() != null) {
      for (int i = 0; i < routeModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) routeModel.getLineModels().get(i);
        StringBuffer lineBuffer = new StringBuffer();
        lineBuffer.append("<connector ");
        // The connector id is the node id with the line index appended as text; node r1 with two
        // lines gives r10 and r11.
        appendAtttribute(lineBuffer, "id", routeModel.getId() + i);
        append(lineBuffer, "linewidth=\"1.0\" color=\"-16777216\" ");
        appendAtttribute(lineBuffer, "from", routeModel.getId());
        // A line whose next is null or empty gets no to attribute, since appendAtttribute drops
        // it.
        appendAtttribute(lineBuffer, "to", lineModel.getNext());
        append(lineBuffer, " />");
        lines.add(lineBuffer.toString());
      }
    }
  }

  /**
   * Same steps as the route overload, for a process node: one StepCell element plus one connector
   * per line.
   */
  public void parse(ProcessModel processModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<cell ");
    appendAtttribute(buffer, "id", processModel.getId());
    append(buffer, "type=\"StepCell\" ");
    appendAtttribute(buffer, "x", String.valueOf(processModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(processModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(processModel.getWidth()));
    appendAtttribute(buffer, "height", String
        .valueOf(processModel.getHeight()));
    append(buffer, " />");
    cells.add(buffer.toString());
    if (processModel.getLineModels() != null) {
      for (int i = 0; i < processModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) processModel.getLineModels().get(i);
        StringBuffer lineBuffer = new StringBuffer();
        lineBuffer.append("<connector ");
        appendAtttribute(lineBuffer, "id", processModel.getId() + i);
        append(lineBuffer, "linewidth=\"1.0\" color=\"-16777216\" ");
        appendAtttribute(lineBuffer, "from", processModel.getId());
        appendAtttribute(lineBuffer, "to", lineModel.getNext());
        append(lineBuffer, " />");
        lines.add(lineBuffer.toString());
      }
    }
  }

  /**
   * Same steps as the route overload, for a join node: one StepCell element plus one connector per
   * line.
   */
  public void parse(JoinModel joinModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<cell ");
    appendAtttribute(buffer, "id", joinModel.getId());
    append(buffer, "type=\"StepCell\" ");
    appendAtttribute(buffer, "x", String.valueOf(joinModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(joinModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(joinModel.getWidth()));
    appendAtttribute(buffer, "height", String.valueOf(joinModel.getHeight()));
    append(buffer, " />");
    cells.add(buffer.toString());
    if (joinModel.getLineModels() != null) {
      for (int i = 0; i < joinModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) joinModel.getLineModels().get(i);
        StringBuffer lineBuffer = new StringBuffer();
        lineBuffer.append("<connector ");
        appendAtttribute(lineBuffer, "id", joinModel.getId() + i);
        append(lineBuffer, "linewidth=\"1.0\" color=\"-16777216\" ");
        appendAtttribute(lineBuffer, "from", joinModel.getId());
        appendAtttribute(lineBuffer, "to", lineModel.getNext());
        append(lineBuffer, " />");
        lines.add(lineBuffer.toString());
      }
    }
  }

  /**
   * Same steps as the route overload, for a split node; each entry of getLineModels becomes its
   * own connector.
   */
  public void parse(SplitModel splitModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<cell ");
    appendAtttribute(buffer, "id", splitModel.getId());
    append(buffer, "type=\"StepCell\" ");
    appendAtttribute(buffer, "x", String.valueOf(splitModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(splitModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(splitModel.getWidth()));
    appendAtttribute(buffer, "height", String.valueOf(splitModel.getHeight()));
    append(buffer, " />");
    cells.add(buffer.toString());
    if (splitModel.getLineModels() != null) {
      for (int i = 0; i < splitModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) splitModel.getLineModels().get(i);
        StringBuffer lineBuffer = new StringBuffer();
        lineBuffer.append("<connector ");
        appendAtttribute(lineBuffer, "id", splitModel.getId() + i);
        append(lineBuffer, "linewidth=\"1.0\" color=\"-16777216\" ");
        appendAtttribute(lineBuffer, "from", splitModel.getId());
        appendAtttribute(lineBuffer, "to", lineModel.getNext());
        append(lineBuffer, " />");
        lines.add(lineBuffer.toString());
      }
    }
  }

  /**
   * Same steps as the route overload, for a subflow node: one StepCell element plus one connector
   * per line.
   */
  public void parse(SubflowModel subflowModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<cell ");
    appendAtttribute(buffer, "id", subflowModel.getId());
    append(buffer, "type=\"StepCell\" ");
    appendAtttribute(buffer, "x", String.valueOf(subflowModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(subflowModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(subflowModel.getWidth()));
    appendAtttribute(buffer, "height", String
        .valueOf(subflowModel.getHeight()));
    append(buffer, " />");
    cells.add(buffer.toString());
    if (subflowModel.getLineModels() != null) {
      for (int i = 0; i < subflowModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) subflowModel.getLineModels().get(i);
        StringBuffer lineBuffer = new StringBuffer();
        lineBuffer.append("<connector ");
        appendAtttribute(lineBuffer, "id", subflowModel.getId() + i);
        append(lineBuffer, "linewidth=\"1.0\" color=\"-16777216\" ");
        appendAtttribute(lineBuffer, "from", subflowModel.getId());
        appendAtttribute(lineBuffer, "to", lineModel.getNext());
        append(lineBuffer, " />");
        lines.add(lineBuffer.toString());
      }
    }
  }

  /**
   * Same steps as the route overload, for the start node; parse(IFlowModel) calls it only when a
   * start node exists.
   */
  public void parse(StartModel startModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<cell ");
    appendAtttribute(buffer, "id", startModel.getId());
    append(buffer, "type=\"StepCell\" ");
    appendAtttribute(buffer, "x", String.valueOf(startModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(startModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(startModel.getWidth()));
    appendAtttribute(buffer, "height", String.valueOf(startModel.getHeight()));
    append(buffer, " />");
    cells.add(buffer.toString());
    if (startModel.getLineModels() != null) {
      for (int i = 0; i < startModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) startModel.getLineModels().get(i);
        StringBuffer lineBuffer = new StringBuffer();
        lineBuffer.append("<connector ");
        appendAtttribute(lineBuffer, "id", startModel.getId() + i);
        append(lineBuffer, "linewidth=\"1.0\" color=\"-16777216\" ");
        appendAtttribute(lineBuffer, "from", startModel.getId());
        appendAtttribute(lineBuffer, "to", lineModel.getNext());
        append(lineBuffer, " />");
        lines.add(lineBuffer.toString());
      }
    }
  }

  /**
   * Same steps as the route overload, for an end node; any lines it holds are still written as
   * connectors.
   */
  public void parse(EndModel endModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<cell ");
    appendAtttribute(buffer, "id", endModel.getId());
    append(buffer, "type=\"StepCell\" ");
    appendAtttribute(buffer, "x", String.valueOf(endModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(endModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(endModel.getWidth()));
    appendAtttribute(buffer, "height", String.valueOf(endModel.getHeight()));
    append(buffer, " />");
    cells.add(buffer.toString());
    if (endModel.getLineModels() != null) {
      for (int i = 0; i < endModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) endModel.getLineModels().get(i);
        StringBuffer lineBuffer = new StringBuffer();
        lineBuffer.append("<connector ");
        appendAtttribute(lineBuffer, "id", endModel.getId() + i);
        append(lineBuffer, "linewidth=\"1.0\" color=\"-16777216\" ");
        appendAtttribute(lineBuffer, "from", endModel.getId());
        appendAtttribute(lineBuffer, "to", lineModel.getNext());
        append(lineBuffer, " />");
        lines.add(lineBuffer.toString());
      }
    }
  }

  /**
   * Like append, but always adds a newline, even when text is null.
   */
  public void appendLine(StringBuffer buffer, String text) {
    append(buffer, text);
    buffer.append("\n");
  }

  /**
   * Null text is skipped silently rather than written as the word null.
   */
  public void append(StringBuffer buffer, String text) {
    if (text != null)
      buffer.append(text);
  }

  /**
   * Writes name="value" with a trailing space, which separates it from the next attribute or the
   * closing tag. Nothing is written when the name or the value is null or empty. A node with a
   * null id therefore produces a cell with no id attribute, and its connectors get no from
   * attribute.
   */
  public void appendAtttribute(
      StringBuffer buffer,
      String xmlAttribute,
      String value) {
    if (xmlAttribute == null || xmlAttribute.length() < 1)
      return;
    if (value == null || value.length() < 1)
      return;
    buffer.append(xmlAttribute + "=\"" + value + "\" ");

  }

  /**
   * Builds a Digester from the rule resource and pushes root as the bottom object of its stack, so
   * the rules fill that object while the xml resource is parsed. Any failure, including a missing
   * resource, is rethrown as WFException with an empty message, so the detail is only in the
   * cause.
   */
  public static void LoadXmlDigester(String rule, String xml, Object root)
      throws WFException {
    try {
      Digester loader = DigesterLoader.createDigester(GUIUtil
          .getResourceAsURL(rule));
      loader.push(root);
      loader.parse(GUIUtil.getResourceAsStream(xml));
    }
    catch (Exception err) {
      throw new WFException("", err);
    }
  }

  /**
   * Same as the three-argument form, but always uses the rules at MODEL_RULE.
   */
  public static void LoadXmlDigester(String xml, Object root)
      throws WFException {
    try {
      Digester loader = DigesterLoader.createDigester(GUIUtil
          .getResourceAsURL(MODEL_RULE));
      loader.push(root);
      loader.parse(GUIUtil.getResourceAsStream(xml));
    }
    catch (Exception err) {
      throw new WFException("", err);
    }
  }

  /**
   * Loads NewFile.xml from the classpath into a new FlowModelImpl and prints its layout. main
   * declares no throws, so WFException is unchecked, and a load failure ends the program with it.
   */
  public static void main(String[] args) {
    FlowModelImpl flowModel = new FlowModelImpl();
    LoadXmlDigester("NewFile.xml", flowModel);
    ModelLayoutParser parse = new ModelLayoutParser();
    System.out.print(parse.parse(flowModel));
  }
}

/*
 * Serializes an in-memory workflow diagram into an XML string by assembling text in StringBuffers.
 * The top-level parse writes the declaration and root element, then hands each node to the parse
 * overload for its kind; each overload returns its own fragment, which the caller appends. Nested
 * pieces such as params, lines, forms and conditions go through further overloads the same way.
 * All fragments are written through the three static helpers at the bottom, so null pieces and
 * empty attributes are dropped rather than written. No state is shared between calls: each
 * overload builds and returns a fresh buffer, so the overloads can be called independently and in
 * any order.
 */
package com.iss.inut.workflow.designer.server;

import com.iss.inut.workflow.designer.model.EndModel;
import com.iss.inut.workflow.designer.model.Form;
import com.iss.inut.workflow.designer.model.FormElement;
import com.iss.inut.workflow.designer.model.ICondition;
import com.iss.inut.workflow.designer.model.IConditionGroup;
import com.iss.inut.workflow.designer.model.IConditionItem;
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
import com.iss.inut.workflow.designer.util.GUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds only static methods. The overloads of parse are picked at compile time by the argument's
 * declared type, which is why each loop casts its element before calling parse.
 */
public class ModelXMLParser {


  /**
   * Builds the whole document for one flow. flowModel must be non-null, because getId is called on
   * it before any check. Each map read below must hold only values of the type its loop casts to,
   * or the cast throws ClassCastException.
   */
  public static String parse(IFlowModel flowModel) {
    StringBuffer buffer = new StringBuffer();
    // The declaration is written straight to the buffer with no newline, so the root start tag
    // follows on the same line. The encoding it names must match how the caller later turns the
    // string into bytes.
    buffer.append("<?xml version=\"1.0\" encoding=\"GBK\"?>");
    append(buffer, "<model ");

    // An id that is null or empty writes a bare <model > tag with no id attribute, because
    // appendAtttribute skips it.
    appendAtttribute(buffer, "id", flowModel.getId());

    appendLine(buffer, ">"); //完成model标签的头定义
    InitModel initModel = flowModel.getInitModel(); //抽取初始化数据
    // parse(InitModel) returns an empty string for a null init model, so no null check is needed
    // here, unlike the start model below.
    append(buffer, parse(initModel));

    HashMap modelMap = flowModel.getJoinModels(); //抽取合并数据
    StartModel startModel = flowModel.getStartModel();//抽取开始数据
    // Without a start model, no start-model element is written at all. The list sections below are
    // written even when empty, so a flow with no ends still gets <end-list></end-list>.
    if (startModel != null) {
      append(buffer, parse(startModel));
    }
    //抽取结束数据
    modelMap = flowModel.getEndModels();
    append(buffer, "<end-list>");
    if (modelMap != null) {
      // HashMap iteration order is not specified, so the order of end-model elements in the output
      // can differ from insertion order. Any reader of this XML must match nodes by id, not by
      // position. The same holds for every list built from map values below.
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        EndModel obj = (EndModel) iter.next();
        append(buffer, parse(obj));
      }
    }
    append(buffer, "</end-list>");

    //抽取合并数据
    append(buffer, "<join-list>");
     // The map is re-read here because the variable was reassigned to the end models above.
     modelMap = flowModel.getJoinModels();
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        JoinModel obj = (JoinModel) iter.next();
        append(buffer, parse(obj));
      }
    }
    append(buffer, "</join-list>");
    //抽取判断数据
    modelMap = flowModel.getSplitModels();
    append(buffer, "<split-list>");
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        SplitModel obj = (SplitModel) iter.next();
        append(buffer, parse(obj));
      }
    }
    append(buffer, "</split-list>");
    //抽取处理数据
    modelMap = flowModel.getProcessModels();
    append(buffer, "<process-list>");
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        ProcessModel obj = (ProcessModel) iter.next();
        append(buffer, parse(obj));
      }
    }
    append(buffer, "</process-list>");
    //抽取子流程数据
    modelMap = flowModel.getSubflowModels();
    append(buffer, "<subflow-list>");
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        SubflowModel obj = (SubflowModel) iter.next();
        append(buffer, parse(obj));
      }
    }
    append(buffer, "</subflow-list>");

    //抽取路由数据
    modelMap = flowModel.getRouteModels();
    append(buffer, "<route-list>");
    if (modelMap != null) {
      Iterator iter = modelMap.values().iterator();
      while (iter.hasNext()) {
        RouteModel obj = (RouteModel) iter.next();
        append(buffer, parse(obj));
      }
    }
    append(buffer, "</route-list>");

    // Only the closing root tag is added, and the list sections inside it always appear in the
    // order end, join, split, process, subflow, route.
    append(buffer, "</model>");
    return buffer.toString();
  }

  /**
   * A route node carries params, outgoing lines and conditions, written in that order, each
   * wrapped in its own container element even when empty.
   */
  public static String parse(RouteModel routeModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<route-model ");
    appendAtttribute(buffer, "id", routeModel.getId());
    // The label is escaped before it is written, because appendAtttribute inserts values verbatim
    // between double quotes. The id and the numeric values are passed through unescaped.
    appendAtttribute(buffer, "label", GUIUtil.escapeXml(routeModel.getLabel()));
    // String.valueOf of a coordinate never yields null or an empty string, so x, y, width and
    // height are always written; for example, x of 0 becomes x="0".
    appendAtttribute(buffer, "x", String.valueOf(routeModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(routeModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(routeModel.getWidth()));
    appendAtttribute(buffer, "height", String.valueOf(routeModel.getHeight()));
    appendLine(buffer, ">"); //完成model标签的头定义
    appendLine(buffer, "<params>");
    //参数处理
    if (routeModel.getParams() != null) {
      Iterator iterator = routeModel.getParams().values().iterator();
      while (iterator.hasNext()) {
        IModelParam param = (IModelParam) iterator.next();
        append(buffer, parse(param));
      }
    }
    appendLine(buffer, "</params>");
    //连接线处理
    appendLine(buffer, "<lines>");
    if (routeModel.getLineModels() != null) {
      // Lines come from an indexed list and are written in list order, unlike params and
      // conditions, which come from map values.
      for (int i = 0; i < routeModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) routeModel.getLineModels().get(i);
        append(buffer, parse(lineModel));
      }
    }
    appendLine(buffer, "</lines>");
    //条件处理
    appendLine(buffer, "<conditions>");
    if (routeModel.getConditions() != null) {
      // Each map value must be an ICondition. A condition with no groups still yields an empty
      // <condition-groups> element.
      Iterator iterator = routeModel.getConditions().values().iterator();
      while (iterator.hasNext()) {
        ICondition condition = (ICondition) iterator.next();
        append(buffer, parse(condition));
      }
    }
    appendLine(buffer, "</conditions>");

    appendLine(buffer, "</route-model>");
    return buffer.toString();
  }

  /**
   * A process node writes params, then forms, then lines. The forms section is the only thing it
   * has that the other node kinds lack.
   */
  public static String parse(ProcessModel processModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<process-model ");
    appendAtttribute(buffer, "id", processModel.getId());
    appendAtttribute(buffer, "label",
                     GUIUtil.escapeXml(processModel.getLabel()));
    appendAtttribute(buffer, "x", String.valueOf(processModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(processModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(processModel.getWidth()));
    appendAtttribute(buffer, "height",
                     String.valueOf(processModel.getHeight()));
    appendLine(buffer, ">"); //完成model标签的头定义

    // 参数处理
    appendLine(buffer, "<params>");
    if (processModel.getParams() != null) {
      Iterator iterator = processModel.getParams().values().iterator();
      while (iterator.hasNext()) {
        IModelParam param = (IModelParam) iterator.next();
        append(buffer, parse(param));
      }
    }
    appendLine(buffer, "</params>");

    //表单处理
    appendLine(buffer, "<forms>");
    // Forms are taken from map values, so their order in the output follows the map's iteration
    // order.
    if (processModel.getForms() != null) {
      Iterator iterator = processModel.getForms().values().iterator();
      while (iterator.hasNext()) {
        Form form = (Form) iterator.next();
        append(buffer, parse(form));
      }
    }
    appendLine(buffer, "</forms>");

    //连接线处理
    appendLine(buffer, "<lines>");
    if (processModel.getLineModels() != null) {
      for (int i = 0; i < processModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) processModel.getLineModels().get(i);
        append(buffer, parse(lineModel));
      }
    }
    appendLine(buffer, "</lines>");

    appendLine(buffer, "</process-model>");
    return buffer.toString();
  }

  /**
   * Writes one connector as a line element. The next and direction values are written without
   * escaping and are skipped when null or empty, so a line with no target still yields a valid
   * element, just without a next attribute.
   */
  public static String parse(LineModel lineModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<line ");
    appendAtttribute(buffer, "id", lineModel.getId());
    appendAtttribute(buffer, "label", GUIUtil.escapeXml(lineModel.getLabel()));
    // The type is converted with String.valueOf, so whatever getType returns is written in its
    // string form.
    appendAtttribute(buffer, "type", String.valueOf(lineModel.getType()));
    appendAtttribute(buffer, "next", lineModel.getNext());
    appendAtttribute(buffer, "direction", lineModel.getDirection());
    
    appendLine(buffer, ">"); //完成model标签的头定义

    appendLine(buffer, "<params>");
    if (lineModel.getParams() != null) {
      Iterator iterator = lineModel.getParams().values().iterator();
      while (iterator.hasNext()) {
        IModelParam param = (IModelParam) iterator.next();
        append(buffer, parse(param));
      }
    }
    appendLine(buffer, "</params>");

    appendLine(buffer, "</line>");
    return buffer.toString();
  }

  /**
   * The start tag is opened with appendLine, so a newline falls between "<condition" and the first
   * attribute. XML allows whitespace there, so the output stays well-formed.
   */
  public static String parse(ICondition condition) {
    StringBuffer buffer = new StringBuffer();
    appendLine(buffer, "<condition ");
    appendAtttribute(buffer, "id", condition.getId());
    appendAtttribute(buffer, "link", GUIUtil.escapeXml(condition.getLink()));
    appendLine(buffer, ">"); //完成model标签的头定义

    appendLine(buffer, "<condition-groups>");
    if (condition.getConditionGroups() != null) {
      // Keys are walked and each group is fetched again through getConditionGroup rather than
      // taken from the map's values. This relies on that lookup returning the group stored under
      // the same title.
      Iterator iterator = condition.getConditionGroups().keySet().iterator();
      while (iterator.hasNext()) {
        String title = (String)iterator.next();
        IConditionGroup impl = condition.getConditionGroup(title);
        append(buffer,parse(impl));
      }
    }
    appendLine(buffer, "</condition-groups>");
    appendLine(buffer, "</condition>");
    return buffer.toString();

  }

  /**
   * Only the label is written as an attribute; the group title used as a map key is not written.
   */
  public static String parse(IConditionGroup group) {
    StringBuffer buffer = new StringBuffer();
    appendLine(buffer, "<condition-group ");
    appendAtttribute(buffer, "label", GUIUtil.escapeXml(group.getLabel()));
    appendLine(buffer, ">"); //完成model标签的头定义
    appendLine(buffer, "<condition-items>");
    if (group.getConditionItems() != null) {
      // Items are written in list order. Each entry must be an IConditionItem, or the cast throws
      // ClassCastException.
      for (int con = 0; con < group.getConditionItems().size(); con++) {
        IConditionItem item = (IConditionItem) group.getConditionItems().get(con);
        append(buffer,parse(item));
      }
    }
    appendLine(buffer, "</condition-items>");
    appendLine(buffer, "</condition-group>");
    return buffer.toString();

  }

  /**
   * All four attributes are escaped, and any that is null or empty is left out. The element has no
   * content and is closed with a separate end tag.
   */
  public static String parse(IConditionItem item) {
    StringBuffer buffer = new StringBuffer();
    // As with the other condition tags, the newline after "<condition-item" stays inside the start
    // tag, which XML permits.
    appendLine(buffer, "<condition-item ");
    appendAtttribute(buffer, "link", GUIUtil.escapeXml(item.getLink()));
    appendAtttribute(buffer, "operator", GUIUtil.escapeXml(item.getOperator()));
    appendAtttribute(buffer, "parameter",GUIUtil.escapeXml(item.getParameter()));
    appendAtttribute(buffer, "parameterValue", GUIUtil.escapeXml(item.getParameterValue()));
    appendLine(buffer, ">"); //完成model标签的头定义
    appendLine(buffer, "</condition-item>");
    return buffer.toString();
  }



  /**
   * A form is written as its id plus an elements container. Elements come from map values, so
   * their order follows the map's iteration order.
   */
  public static String parse(Form form) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<form ");
    appendAtttribute(buffer, "id", form.getId());
    appendLine(buffer, ">"); //完成model标签的头定义
    appendLine(buffer, "<elements>");
    if (form.getElements() != null) {
      Iterator iterator = form.getElements().values().iterator();
      while (iterator.hasNext()) {
        FormElement element = (FormElement) iterator.next();
        append(buffer, parse(element));
      }
    }
    appendLine(buffer, "</elements>");
    appendLine(buffer, "</form>");
    return buffer.toString();
  }

  /**
   * The only self-closing element in the output, since a form element has no children.
   */
  public static String parse(FormElement element) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<element ");
    appendAtttribute(buffer, "id", element.getId());
    // Booleans are written as "true" or "false" and are never skipped, because String.valueOf of a
    // boolean is never empty.
    appendAtttribute(buffer, "enable", String.valueOf(element.isEnable()));
    appendAtttribute(buffer, "visible", String.valueOf(element.isVisible()));
    appendLine(buffer, "/>");
    return buffer.toString();
  }



  /**
   * Like the split and subflow forms, but with an extra finishType attribute that is written
   * without escaping and omitted when null or empty.
   */
  public static String parse(JoinModel joinModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<join-model ");
    appendAtttribute(buffer, "id", joinModel.getId());
    appendAtttribute(buffer, "label", GUIUtil.escapeXml(joinModel.getLabel()));
    appendAtttribute(buffer, "finishType", joinModel.getFinishType());
    appendAtttribute(buffer, "x", String.valueOf(joinModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(joinModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(joinModel.getWidth()));
    appendAtttribute(buffer, "height", String.valueOf(joinModel.getHeight()));
    appendLine(buffer, ">"); //完成model标签的头定义
    appendLine(buffer, "<params>");
    if (joinModel.getParams() != null) {
      Iterator iterator = joinModel.getParams().values().iterator();
      while (iterator.hasNext()) {
        IModelParam param = (IModelParam) iterator.next();
        append(buffer, parse(param));
      }
    }
    appendLine(buffer, "</params>");
    //连接线处理
    appendLine(buffer, "<lines>");
    if (joinModel.getLineModels() != null) {
      for (int i = 0; i < joinModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) joinModel.getLineModels().get(i);
        append(buffer, parse(lineModel));
      }
    }
    appendLine(buffer, "</lines>");

    appendLine(buffer, "</join-model>");
    return buffer.toString();
  }

  /**
   * A split node writes the same shape as a join node without finishType: attributes, then params,
   * then lines.
   */
  public static String parse(SplitModel splitModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<split-model ");
    appendAtttribute(buffer, "id", splitModel.getId());
    appendAtttribute(buffer, "label", GUIUtil.escapeXml(splitModel.getLabel()));
    appendAtttribute(buffer, "x", String.valueOf(splitModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(splitModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(splitModel.getWidth()));
    appendAtttribute(buffer, "height", String.valueOf(splitModel.getHeight()));
    appendLine(buffer, ">"); //完成model标签的头定义
    appendLine(buffer, "<params>");
    if (splitModel.getParams() != null) {
      Iterator iterator = splitModel.getParams().values().iterator();
      while (iterator.hasNext()) {
        IModelParam param = (IModelParam) iterator.next();
        append(buffer, parse(param));
      }
    }
    appendLine(buffer, "</params>");

    //连接线处理
    appendLine(buffer, "<lines>");
    if (splitModel.getLineModels() != null) {
      for (int i = 0; i < splitModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) splitModel.getLineModels().get(i);
        append(buffer, parse(lineModel));
      }
    }
    appendLine(buffer, "</lines>");

    appendLine(buffer, "</split-model>");
    return buffer.toString();
  }

  /**
   * A subflow node writes attributes, params and lines in the same order as split and join.
   */
  public static String parse(SubflowModel subflowModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<subflow-model ");
    appendAtttribute(buffer, "id", subflowModel.getId());
    appendAtttribute(buffer, "label", GUIUtil.escapeXml(subflowModel.getLabel()));
    appendAtttribute(buffer, "x", String.valueOf(subflowModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(subflowModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(subflowModel.getWidth()));
    appendAtttribute(buffer, "height",
                     String.valueOf(subflowModel.getHeight()));
    appendLine(buffer, ">"); //完成model标签的头定义
    appendLine(buffer, "<params>");
    if (subflowModel.getParams() != null) {
      Iterator iterator = subflowModel.getParams().values().iterator();
      while (iterator.hasNext()) {
        IModelParam param = (IModelParam) iterator.next();
        append(buffer, parse(param));
      }
    }
    appendLine(buffer, "</params>");
    //连接线处理
    appendLine(buffer, "<lines>");
    if (subflowModel.getLineModels() != null) {
      for (int i = 0; i < subflowModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) subflowModel.getLineModels().get(i);
        append(buffer, parse(lineModel));
      }
    }
    appendLine(buffer, "</lines>");
    appendLine(buffer, "</subflow-model>");
    return buffer.toString();
  }

  /**
   * The start node has no params section. Its start tag ends with " >" and no newline, so <lines>
   * follows on the same line.
   */
  public static String parse(StartModel startModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<start-model ");
    appendAtttribute(buffer, "id", startModel.getId());
    appendAtttribute(buffer, "label", GUIUtil.escapeXml(startModel.getLabel()));
    appendAtttribute(buffer, "x", String.valueOf(startModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(startModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(startModel.getWidth()));
    appendAtttribute(buffer, "height",
                     String.valueOf(startModel.getHeight()));
    // append is used instead of appendLine here, which only changes whitespace and not the parsed
    // structure.
    append(buffer, " >"); //完成model标签的头定义
    //连接线处理
    appendLine(buffer, "<lines>");
    if (startModel.getLineModels() != null) {
      for (int i = 0; i < startModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) startModel.getLineModels().get(i);
        append(buffer, parse(lineModel));
      }
    }
    appendLine(buffer, "</lines>");

    appendLine(buffer, "</start-model>");

    return buffer.toString();

  }

  /**
   * Mirrors the start-node form, including the absent params section and the " >" with no newline.
   */
  public static String parse(EndModel endModel) {
    StringBuffer buffer = new StringBuffer();
    append(buffer, "<end-model ");
    appendAtttribute(buffer, "id", endModel.getId());
    appendAtttribute(buffer, "label", GUIUtil.escapeXml(endModel.getLabel()));
    appendAtttribute(buffer, "x", String.valueOf(endModel.getX()));
    appendAtttribute(buffer, "y", String.valueOf(endModel.getY()));
    appendAtttribute(buffer, "width", String.valueOf(endModel.getWidth()));
    appendAtttribute(buffer, "height",
                     String.valueOf(endModel.getHeight()));
    append(buffer, " >"); //完成model标签的头定义

    //连接线处理
    appendLine(buffer, "<lines>");
    if (endModel.getLineModels() != null) {
      for (int i = 0; i < endModel.getLineModels().size(); i++) {
        LineModel lineModel = (LineModel) endModel.getLineModels().get(i);
        append(buffer, parse(lineModel));
      }
    }
    appendLine(buffer, "</lines>");

    appendLine(buffer, "</end-model>");
    return buffer.toString();
  }

  /**
   * Returns an empty string for a null init model, so callers can append the result without
   * checking. When present, it carries only an id and params, with no coordinates or lines.
   */
  public static String parse(InitModel initModel) {
    StringBuffer buffer = new StringBuffer();
    // The opening text goes straight to the buffer, but it is a literal and never null, so this
    // matches what append would do.
    if (initModel != null) {
      buffer.append("<init-model ");
      appendAtttribute(buffer, "id", initModel.getId());
      appendLine(buffer, ">"); //完成model标签的头定义
      appendLine(buffer, "<params>");
      if (initModel.getParams() != null) {
        Iterator iterator = initModel.getParams().values().iterator();
        while (iterator.hasNext()) {
          IModelParam param = (IModelParam) iterator.next();
          append(buffer, parse(param));
        }
      }
      appendLine(buffer, "</params>");
      appendLine(buffer, "</init-model>");
    }

    return buffer.toString();

  }

  /**
   * A param is written only if it is non-null and has at least one value. A param with a null or
   * empty value list disappears from the output entirely, rather than appearing with an empty
   * values element.
   */
  public static String parse(IModelParam param) {
    StringBuffer buffer = new StringBuffer();
    if (param != null) {
      ArrayList valueList = param.getListValues();
      // Checking size() first means a param with, for example, a name but zero values yields "",
      // so callers always append whatever comes back.
      if (valueList != null && valueList.size()>0) {
        appendLine(buffer, "<param>");
        appendLine(buffer, "<name>");
        appendLine(buffer, GUIUtil.escapeXml(param.getName()));
        appendLine(buffer, "</name>");
        appendLine(buffer, "<values>");
        // Every list entry must be non-null, since toString is called on it. A null entry throws
        // NullPointerException and aborts the whole document.
        for (int j = 0; j < valueList.size(); j++) {
          appendLine(buffer, "<value>");
          // Each value is written with toString and escaped, one value element per list entry,
          // keeping the list order.
          appendLine(buffer, GUIUtil.escapeXml(valueList.get(j).toString()));
          appendLine(buffer, "</value>");
        }
        appendLine(buffer, "</values>");
        appendLine(buffer, "</param>");
      }
    }
    return buffer.toString();

  }

  /**
   * The newline is added even when str is null, so appendLine(buffer, null) still writes a single
   * line break.
   */
  public static void appendLine(StringBuffer buffer, String str) {
    append(buffer, str);
    buffer.append("\n");
  }

  /**
   * Null strings are dropped without a trace. This is what lets the parse overloads append a
   * fragment or an empty result without checking.
   */
  public static void append(StringBuffer buffer, String str) {
    if (str != null) {
      buffer.append(str);
    }
  }

  /**
   * Writes name="value" followed by one space, so consecutive calls stay separated and the closing
   * ">" lands after a space. For example, ("id", "n1") appends id="n1" with a trailing space, and
   * "<line " plus that plus ">" gives <line id="n1" >.
   */
  public static void appendAtttribute(StringBuffer buffer, String xmlAttribute,
                                      String string) {
    // A missing attribute name writes nothing, so the buffer is never left with a dangling ="...".
    if ((xmlAttribute == null) || (xmlAttribute.length() < 1)) {
      return;
    }
    // A null or empty value also drops the whole attribute, so an empty label is never written as
    // label="". Readers must treat a missing attribute and an empty one the same.
    if ((string == null) || (string.length() < 1)) {
      return;
    }
    // The value goes in verbatim; any escaping of quotes or ampersands has to be done by the
    // caller before this call.
    buffer.append(xmlAttribute + "=\"" + string + "\" ");
  }


}

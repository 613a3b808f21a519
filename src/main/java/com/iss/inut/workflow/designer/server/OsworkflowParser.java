/*
 * Turns a designer flow model into OSWorkflow descriptor XML text. parse(IFlowModel) first indexes
 * every node by id in allSteps and gathers every outgoing line into allLines. It then renders the
 * start node inline as initial-actions and has the per-type parse methods append rendered step,
 * join and split fragments to the steps, joins and splits lists, which are finally wrapped and
 * concatenated. The per-type methods depend on that index: getNextType reads it to pick each
 * result's target attribute, route targets are looked up in it so their conditions can be inlined,
 * and join conditions are built from allLines. These lists and the map are instance state cleared
 * at the start of each top-level parse, so the per-type methods see a full index only when called
 * from within that run.
 */
package com.iss.inut.workflow.designer.server;

import com.iss.inut.util.NumberUtil;
import com.iss.inut.workflow.designer.model.EndModel;
import com.iss.inut.workflow.designer.model.ICondition;
import com.iss.inut.workflow.designer.model.IConditionGroup;
import com.iss.inut.workflow.designer.model.IFlowModel;
import com.iss.inut.workflow.designer.model.JoinModel;
import com.iss.inut.workflow.designer.model.LineModel;
import com.iss.inut.workflow.designer.model.ProcessModel;
import com.iss.inut.workflow.designer.model.RouteModel;
import com.iss.inut.workflow.designer.model.SplitModel;
import com.iss.inut.workflow.designer.model.StartModel;
import com.iss.inut.workflow.designer.model.SubflowModel;
import com.iss.inut.workflow.designer.util.Constants;
import com.iss.inut.workflow.designer.util.GUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps its working buffers in fields, so one instance runs one parse at a time; parse(IFlowModel)
 * clears them on entry, so calling it again on the same instance starts fresh.
 */
public class OsworkflowParser {

  public OsworkflowParser(){

  }
  /**
   * Rendered <step> fragments for end, task and subflow nodes, in the order parse(IFlowModel)
   * visits them: all ends, then tasks, then subflows.
   */
  private ArrayList steps = new ArrayList();
  /**
   * Rendered <split> fragments, one per split node, emitted inside <splits> after joins.
   */
  private ArrayList splits=new ArrayList();
  /**
   * Rendered <join> fragments, one per join node, emitted inside <joins> between steps and splits.
   */
  private ArrayList joins=new ArrayList();
  /**
   * Every outgoing line of every node, the start included; findJoinStep scans it to learn which
   * steps feed a join.
   */
  private ArrayList allLines = new ArrayList();
  /**
   * Node id to model for ends, tasks, subflows, joins, splits and routes, but not the start;
   * getNextType and route lookups read it. Ids are expected to be unique across types: a repeated
   * id keeps whichever map was put last, and routes are put last.
   */
  private HashMap allSteps = new HashMap();
  /**
   * 解析流程，生成OSWorkflow能识别的XML文本，书写顺序
   * 1 写入<?xml version="1.0"?>,<workflow>,<initial-actions>
   * 2 写入<steps>：结束点、任务、子流程
   * 3 写入<joins>
   * 4 写入<splits>
   * 5 写入</workflow>
   */
    public String parse(IFlowModel flowModel){
      // Clearing all five fields first keeps fragments and lines from a previous model out of this
      // result.
      StringBuffer buffer = new StringBuffer();
      //设置缓存
      steps.clear();
      allLines.clear();
      allSteps.clear();
      joins.clear();
      splits.clear();
      //xml头
      buffer.append("<?xml version=\"1.0\"?>");
      // <workflow> opens here and initial-actions follow directly, ahead of steps, joins and
      // splits, which are assembled only at the end.
      append(buffer, "<workflow>");
      HashMap modelMap=null;
      //获得所有步骤包括所有任务、路由、分支和汇聚
      //结束点
      modelMap=flowModel.getEndModels();
      // Indexing pass: every node type is put in allSteps before any fragment is rendered, because
      // rendering a line needs the type of its target, which may be any node type. A null map for
      // a type is simply skipped.
      if(modelMap!=null){
        allSteps.putAll(modelMap);
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          EndModel obj = (EndModel) iter.next();
          if(obj.getLineModels()!=null){
            allLines.addAll(obj.getLineModels());
          }
        }
      }
      //任务
      modelMap=flowModel.getProcessModels();
      if(modelMap!=null){
        allSteps.putAll(modelMap);
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          ProcessModel obj = (ProcessModel) iter.next();
          if(obj.getLineModels()!=null){
            allLines.addAll(obj.getLineModels());
          }
        }
      }
      //子流程
      modelMap=flowModel.getSubflowModels();
      if(modelMap!=null){
        allSteps.putAll(modelMap);
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          SubflowModel obj = (SubflowModel) iter.next();
          if(obj.getLineModels()!=null){
            allLines.addAll(obj.getLineModels());
          }
        }
      }
      //汇聚
      modelMap=flowModel.getJoinModels();
      if(modelMap!=null){
        allSteps.putAll(modelMap);
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          JoinModel obj = (JoinModel) iter.next();
          if(obj.getLineModels()!=null){
            allLines.addAll(obj.getLineModels());
          }
        }
      }
      //分支
      modelMap=flowModel.getSplitModels();
      if(modelMap!=null){
        allSteps.putAll(modelMap);
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          SplitModel obj = (SplitModel) iter.next();
          if(obj.getLineModels()!=null){
            allLines.addAll(obj.getLineModels());
          }
        }
      }
      //路由
      modelMap=flowModel.getRouteModels();
      // Routes are indexed but never rendered as elements of their own; lines into a route are
      // expanded into conditional results by the task, subflow and start renderers.
      if(modelMap!=null){
        allSteps.putAll(modelMap);
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          RouteModel obj = (RouteModel) iter.next();
          if(obj.getLineModels()!=null){
            allLines.addAll(obj.getLineModels());
          }
        }
      }
      //写入开始点
      StartModel startModel = flowModel.getStartModel();
      // The start node is rendered straight into the buffer because initial-actions must precede
      // steps. It is not in allSteps, so a line pointing back at the start gets the default "step"
      // type. Its lines are added to allLines after rendering but before joins are parsed, so a
      // join fed by the start still lists it.
      if(startModel!=null){
        append(buffer,parse(startModel));
        if(startModel.getLineModels()!=null){
          allLines.addAll(startModel.getLineModels());
        }
      }
      //遍历所有结束点
      modelMap=flowModel.getEndModels();
      // Rendering pass, run only after allSteps and allLines are complete; joins need the full
      // allLines. This visiting order fixes the order inside <steps>: ends first, then tasks, then
      // subflows.
      if(modelMap!=null){
          Iterator iter = modelMap.values().iterator();
          while (iter.hasNext()) {
            EndModel obj = (EndModel) iter.next();
            parse(obj);
          }
      }
      //遍历所有汇聚
      modelMap=flowModel.getJoinModels();
      if(modelMap!=null){
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          JoinModel obj = (JoinModel) iter.next();
          parse(obj);
        }
      }
      //遍历所有分支
      modelMap=flowModel.getSplitModels();
      if(modelMap!=null){
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          SplitModel obj = (SplitModel) iter.next();
          parse(obj);
        }
      }
     //遍历所有任务
      modelMap=flowModel.getProcessModels();
      if(modelMap!=null){
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          ProcessModel obj = (ProcessModel) iter.next();
          parse(obj);
        }
      }
      //遍历所有子流程
      modelMap=flowModel.getSubflowModels();
      if(modelMap!=null){
        Iterator iter = modelMap.values().iterator();
        while (iter.hasNext()) {
          SubflowModel obj = (SubflowModel) iter.next();
          parse(obj);
        }
      }
     //组织汇总
      if(steps.size()>0){//steps
        append(buffer, "<steps>");
        for (int i = 0; i < steps.size(); i++) {
          append(buffer, steps.get(i).toString());
        }
        append(buffer, "</steps>");
      }
      if(joins.size()>0){//joins
        append(buffer, "<joins>");
        for (int i = 0; i < joins.size(); i++) {
          append(buffer, joins.get(i).toString());
        }
        append(buffer, "</joins>");
      }
      //splits
      if(splits.size()>0){//splits
        append(buffer, "<splits>");
        for (int i = 0; i < splits.size(); i++) {
          append(buffer, splits.get(i).toString());
        }
        append(buffer, "</splits>");
      }
      //结束流程
      append(buffer, "</workflow>");
      return  buffer.toString();
    }
    /**
     * 任务
     * @param processModel
     * 步骤点
     * <step id="" name="">
     * <actions>
     * <action id="" name="">
     * <results>
     * <result old-status="" status="">
     * <condition type="beanshell">
     * <unconditional-result old-status="" status="">
     * </action>
     * </actions>
     * </step>
     */
    public void parse(ProcessModel processModel) {
      // Builds one <step> with an <action> per outgoing line and adds it to steps. Each action's
      // results depend on the target: a route is replaced by one result per route condition, and
      // any other target gives one unconditional result naming it.
      StringBuffer buffer=new StringBuffer();
      append(buffer,"<step ");
      appendAtttribute(buffer,"id", processModel.getId());
      appendAtttribute(buffer,"name", GUIUtil.escapeXml(processModel.getLabel()));
      append(buffer,">");
      //action
      if (processModel.getLineModels() != null) {
        append(buffer, "<actions>");
        for (int i = 0; i < processModel.getLineModels().size(); i++) {
          LineModel lineModel = (LineModel) processModel.getLineModels().get(i);
          append(buffer, "<action ");
          // The line id becomes the action id as given; only the label passes through
          // GUIUtil.escapeXml.
          appendAtttribute(buffer, "id", lineModel.getId());
          appendAtttribute(buffer, "name", GUIUtil.escapeXml(lineModel.getLabel()));
          append(buffer, ">");
          append(buffer, "<results>");
          //result
          //去到的为路由 结果为条件分支
          if (getNextType(lineModel.getNext()).equals("route")) {
            RouteModel route = (RouteModel) allSteps.get(lineModel.getNext());
            // A route with a null or empty condition map leaves this action's <results> empty.
            if(route.getConditions()!=null&&route.getConditions().size()>0){//（相同步骤间可能有几个不同状态间的跳转条件）
              Iterator iter = route.getConditions().values().iterator();
              while (iter.hasNext()) {
                ICondition condition = (ICondition) iter.next();
                // A condition whose hasCondition is true becomes a guarded <result> whose
                // <conditions> holds one beanshell script per group; otherwise it becomes an
                // unconditional result pointing at the same kind of target.
                if(condition.hasCondition()){//有条件
                  append(buffer,"<result ");
                  appendAtttribute(buffer,"old-status", "Finished");
                  appendAtttribute(buffer,"status", "Queued");
                  String conId=condition.getId();
                  // The target id is the third "-"-separated part of the condition id, e.g.
                  // "x-y-z" gives "z"; an id with fewer than three parts throws
                  // ArrayIndexOutOfBoundsException. The attribute name is the target's type from
                  // getNextType, e.g. split="z" when z is a split.
                  String[]conIds=conId.split("-");
                  appendAtttribute(buffer,getNextType(conIds[2]), conIds[2]);
                  //时限
                  if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
                   //参数
                   long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
                   // A due date is written only when both line params exist. Since timelimit is a
                   // long, the product is computed in long: limit 3 and type 2 give 3*2*60*60*1000
                   // = 21600000.
                   long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
                   //毫秒数
                   long total=timelimit*timetype*60*60*1000;
                   appendAtttribute(buffer,"due-date", String.valueOf(total));
                  }
                  // The start tag closes only after every attribute, including due-date, has been
                  // written.
                  append(buffer,">");
                  //conditions
                  append(buffer,"<conditions type=\""+condition.getLink()+"\">");
                  Iterator iterator = condition.getConditionGroups().keySet().iterator();
                  while(iterator.hasNext()){
                    String title=(String)iterator.next();
                    IConditionGroup impl=condition.getConditionGroup(title);
                    // Groups with a null expression are skipped; if all are skipped, <conditions>
                    // is written empty. The expression is copied unescaped into a CDATA section
                    // after a tab.
                    if(impl.getExpression()!=null){
                      //conditon
                      append(buffer,"<condition type=\"beanshell\">");
                      append(buffer,"<arg name=\"script\">");
                      append(buffer,"<![CDATA[\t");
                      append(buffer,impl.getExpression());
                      append(buffer,"]]>");
                      append(buffer,"</arg>");
                      append(buffer,"</condition>");
                    }
                  }
                  append(buffer,"</conditions>");
                  append(buffer,"</result>");
                }else{//无条件
                  // Same status and due-date rules as the guarded result, but here the target
                  // attribute comes after due-date and the element closes itself.
                  append(buffer,"<unconditional-result ");
                  appendAtttribute(buffer,"old-status", "Finished");
                  appendAtttribute(buffer,"status", "Queued");
                  //时限
                  if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
                   //参数
                   long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
                   long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
                   //毫秒数
                   long total=timelimit*timetype*60*60*1000;
                   appendAtttribute(buffer,"due-date", String.valueOf(total));
                  }
                  String conId=condition.getId();
                  String[]conIds=conId.split("-");
                  appendAtttribute(buffer,getNextType(conIds[2]), conIds[2]);
                  append(buffer," />");
                }
              }
            }
          } else {//直接到某任务或分支
            // Non-route target: one unconditional result whose attribute name is the target's
            // type, "step" for tasks, subflows, ends and ids missing from allSteps, otherwise
            // "split" or "join".
            append(buffer,"<unconditional-result ");
            appendAtttribute(buffer,"old-status", "Finished");
            appendAtttribute(buffer,"status", "Queued");
            //时限
            if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
             //参数
             long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
             long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
             //毫秒数
             long total=timelimit*timetype*60*60*1000;
             appendAtttribute(buffer,"due-date", String.valueOf(total));
            }
            appendAtttribute(buffer,getNextType(lineModel.getNext()), lineModel.getNext());
            append(buffer," />");
          }
          append(buffer, "</results>");
          append(buffer, "</action>");
        }
        append(buffer, "</actions>");
      }
      append(buffer,"</step>");
      // Fragments are collected rather than written at once, so parse(IFlowModel) can group all
      // steps under one <steps> element.
      steps.add(buffer.toString());
    }
    /**
     * 功能描述：获取下一步步骤类型
     */
    public String getNextType(String id){
      // An id missing from allSteps, including the start node's id or null, falls back to "step",
      // as do task, subflow and end models. The returned word is used directly as an XML attribute
      // name for the target.
      if(allSteps.get(id)==null){
        return "step";
      }
      if(allSteps.get(id) instanceof SplitModel){
        return "split";
      }else if(allSteps.get(id) instanceof JoinModel){
        return "join";
      }else if(allSteps.get(id) instanceof RouteModel){
        return "route";
      }else {
        return "step";
      }

    }
    /**
     * 功能描述：获取连入汇聚的所有步骤编号
     */
    private ArrayList findJoinStep(String joinId){
      // Linear scan of allLines for lines whose next is the join. A source with two lines into the
      // join is listed twice, and ids come out in allLines order.
      ArrayList data=new ArrayList();
      for (int i = 0; i < allLines.size(); i++) {
        LineModel lineModel = (LineModel) allLines.get(i);
        if(lineModel.getNext().equals(joinId)){
          data.add(lineModel.getSource().getId());
        }
      }
      return data;
    }
    /**
     * 汇聚
     * <join id="">
     * <conditions>
     * <condition type="beanshell">（各来源步骤均已完成或任一完成）</condition>
     * </conditions>
     * <unconditional-result id="" old-status="" status="">
     * </join>
     * @param joinModel
     */
    public void parse(JoinModel joinModel) {
      // Builds a <join> whose single beanshell condition tests the status of each source step
      // found by findJoinStep, followed by one unconditional result per outgoing line, and adds it
      // to joins.
      StringBuffer buffer=new StringBuffer();
      append(buffer,"<join ");
      appendAtttribute(buffer,"id", joinModel.getId());
      append(buffer,">");
      //conditions
      append(buffer,"<conditions>");
      append(buffer,"<condition type=\"beanshell\">");//beanshell
      append(buffer,"<arg name=\"script\">");
      append(buffer,"<![CDATA[\t");
      ArrayList data=findJoinStep(joinModel.getId());
      // finishType null or "0" joins the tests with "||"; any other value uses "&&". E.g. sources
      // 3 and 5 with finishType "1" give "Finished".equals(jn.getStep(3).getStatus())
      // &&"Finished".equals(jn.getStep(5).getStatus()).
      String link=(joinModel.getFinishType()==null||joinModel.getFinishType().equals("0"))?"||":"&&";
      // The operator follows every test except the last, so none dangles at the end; with no
      // sources the CDATA holds only the tab.
      for (int i = 0; i < data.size(); i++) {//表达式
        if(i==data.size()-1){
          append(buffer,"\"Finished\".equals(jn.getStep("+data.get(i)+").getStatus())");
        }else{
          append(buffer,"\"Finished\".equals(jn.getStep("+data.get(i)+").getStatus()) "+link);
        }
      }
      append(buffer,"]]>");
      append(buffer,"</arg>");
      append(buffer,"</condition>");
      append(buffer,"</conditions>");
        //write line
        if (joinModel.getLineModels() != null) {
          for (int i = 0; i < joinModel.getLineModels().size(); i++) {
            LineModel lineModel = (LineModel) joinModel.getLineModels().get(i);
            append(buffer,"<unconditional-result ");
            // Unlike task and start results, join and split results carry the line id as the
            // result's id attribute.
            appendAtttribute(buffer,"id", lineModel.getId());
            appendAtttribute(buffer,"old-status", "Finished");
            appendAtttribute(buffer,"status", "Queued");
            //时限
            if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
             //参数
             long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
             long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
             //毫秒数
             long total=timelimit*timetype*60*60*1000;
             appendAtttribute(buffer,"due-date", String.valueOf(total));
            }
            // The target attribute is named by getNextType; a join result never expands route
            // conditions, so a line into a route is written with a route attribute.
            appendAtttribute(buffer,getNextType(lineModel.getNext()), lineModel.getNext());
            append(buffer," />");
          }
        }
        append(buffer,"</join>");
        joins.add(buffer.toString());
    }
    /**
     * 分支
     * <split id="">
     * <unconditional-result id="" old-status="" status="">
     * </split>
     * @param splitModel
     */
    public void parse(SplitModel splitModel) {
      // Builds a <split> with one unconditional result per outgoing line and adds it to splits; as
      // with joins, a line into a route is not expanded into conditions here.
      StringBuffer buffer=new StringBuffer();
      append(buffer,"<split ");
      appendAtttribute(buffer,"id", splitModel.getId());
      append(buffer,">");
      //write line
      if (splitModel.getLineModels() != null) {
        for (int i = 0; i < splitModel.getLineModels().size(); i++) {
          LineModel lineModel = (LineModel) splitModel.getLineModels().get(i);
          append(buffer,"<unconditional-result ");
          appendAtttribute(buffer,"id", lineModel.getId());
          appendAtttribute(buffer,"old-status", "Finished");
          appendAtttribute(buffer,"status", "Queued");
          //时限
          if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
           //参数
           long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
           long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
           //毫秒数
           long total=timelimit*timetype*60*60*1000;
           appendAtttribute(buffer,"due-date", String.valueOf(total));
          }
          appendAtttribute(buffer,getNextType(lineModel.getNext()), lineModel.getNext());
          append(buffer," />");
        }
      }
      append(buffer,"</split>");
      splits.add(buffer.toString());
    }

    /**
     * 子流程
     * 步骤点 <step id="" name="">
     * 流程开始：<pre-functions><br>
     <function type="class">
     <arg name="class.name">com.iss.inut.workflow.engine.SubflowBeginFunction</arg>
      <arg name="subflow">26</arg>
      <arg name="type">2</arg>
      <arg name="action">111</arg>
      </function>
     </pre-functions>
     * <actions>
     * <action id="" name="">
     * <results>
     * <result old-status="" status="">
     * <condition type="beanshell">
     * <unconditional-result old-status="" status="">
     * </action>
     * </actions>
     * </step>
     */
      public void parse(SubflowModel subflowModel) {
        // The step carries a pre-function for SubflowBeginFunction, then actions built exactly as
        // in parse(ProcessModel); a change to result rendering has to be made there, here and in
        // parse(StartModel).
        StringBuffer buffer=new StringBuffer();
        append(buffer,"<step ");
        appendAtttribute(buffer,"id", subflowModel.getId());
        appendAtttribute(buffer,"name", GUIUtil.escapeXml(subflowModel.getLabel()));
        append(buffer,">");
        // The "sub-flow" and "sub-type" params and the first line's id (the action arg) are
        // written when set; one not set yet leaves its arg empty.
        append(buffer,"<pre-functions>");
          append(buffer,"<function type=\"class\">");
             append(buffer,"<arg name=\"class.name\">com.iss.inut.workflow.engine.SubflowBeginFunction</arg>");
             append(buffer,"<arg name=\"subflow\">");//添加流程编号
             append(buffer,subflowModel.getParam(Constants.Model.SUB_FLOW) == null ? null : subflowModel.getParam(Constants.Model.SUB_FLOW).getString());
             append(buffer,"</arg>");
             append(buffer,"<arg name=\"type\">");//添加流程返回类型
             append(buffer,subflowModel.getParam(Constants.Model.SUB_TYPE) == null ? null : subflowModel.getParam(Constants.Model.SUB_TYPE).getString());
             append(buffer,"</arg>");
             append(buffer,"<arg name=\"action\">");//首个动作编号
             // The action arg is the id of the first line in list order, so reordering the
             // subflow's lines changes which action is named.
             append(buffer,subflowModel.getLineModels() == null || subflowModel.getLineModels().size() == 0 ? null : ((LineModel)subflowModel.getLineModels().get(0)).getId());
             append(buffer,"</arg>");
          append(buffer,"</function>");
        append(buffer,"</pre-functions>");
        //action
        if (subflowModel.getLineModels() != null) {
          append(buffer, "<actions>");
          for (int i = 0; i < subflowModel.getLineModels().size(); i++) {
            LineModel lineModel = (LineModel) subflowModel.getLineModels().get(i);
            append(buffer, "<action ");
            appendAtttribute(buffer, "id", lineModel.getId());
            appendAtttribute(buffer, "name", GUIUtil.escapeXml(lineModel.getLabel()));
            append(buffer, ">");
            append(buffer, "<results>");
            //result
            //去到的为路由 结果为条件分支
            if (getNextType(lineModel.getNext()).equals("route")) {
              RouteModel route = (RouteModel) allSteps.get(lineModel.getNext());
              if(route.getConditions()!=null&&route.getConditions().size()>0){//（相同步骤间可能有几个不同状态间的跳转条件）
                Iterator iter = route.getConditions().values().iterator();
                while (iter.hasNext()) {
                  ICondition condition = (ICondition) iter.next();
                  if(condition.hasCondition()){//有条件
                    append(buffer,"<result ");
                    appendAtttribute(buffer,"old-status", "Finished");
                    appendAtttribute(buffer,"status", "Queued");
                    String conId=condition.getId();
                    String[]conIds=conId.split("-");
                    appendAtttribute(buffer,getNextType(conIds[2]), conIds[2]);
                    //时限
                    if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
                     //参数
                     long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
                     long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
                     //毫秒数
                     long total=timelimit*timetype*60*60*1000;
                     appendAtttribute(buffer,"due-date", String.valueOf(total));
                    }
                    append(buffer,">");
                    //conditions
                    append(buffer,"<conditions type=\""+condition.getLink()+"\">");
                    Iterator iterator = condition.getConditionGroups().keySet().iterator();
                    while(iterator.hasNext()){
                      String title=(String)iterator.next();
                      IConditionGroup impl=condition.getConditionGroup(title);
                      if(impl.getExpression()!=null){
                        //conditon
                        append(buffer,"<condition type=\"beanshell\">");
                        append(buffer,"<arg name=\"script\">");
                        append(buffer,"<![CDATA[\t");
                        append(buffer,impl.getExpression());
                        append(buffer,"]]>");
                        append(buffer,"</arg>");
                        append(buffer,"</condition>");
                      }
                    }
                    append(buffer,"</conditions>");
                    append(buffer,"</result>");
                  }else{//无条件
                    append(buffer,"<unconditional-result ");
                    appendAtttribute(buffer,"old-status", "Finished");
                    appendAtttribute(buffer,"status", "Queued");
                    //时限
                    if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
                     //参数
                     long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
                     long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
                     //毫秒数
                     long total=timelimit*timetype*60*60*1000;
                     appendAtttribute(buffer,"due-date", String.valueOf(total));
                    }
                    String conId=condition.getId();
                    String[]conIds=conId.split("-");
                    appendAtttribute(buffer,getNextType(conIds[2]), conIds[2]);
                    append(buffer," />");
                  }
                }
              }
            } else {//直接到某任务或分支
              append(buffer,"<unconditional-result ");
              appendAtttribute(buffer,"old-status", "Finished");
              appendAtttribute(buffer,"status", "Queued");
              //时限
              if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
               //参数
               long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
               long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
               //毫秒数
               long total=timelimit*timetype*60*60*1000;
               appendAtttribute(buffer,"due-date", String.valueOf(total));
              }
              appendAtttribute(buffer,getNextType(lineModel.getNext()), lineModel.getNext());
              append(buffer," />");
            }
            append(buffer, "</results>");
            append(buffer, "</action>");
          }
          append(buffer, "</actions>");
        }
        append(buffer,"</step>");
        steps.add(buffer.toString());
      }

    /**
    开始点
    <initial-actions><br>
       <action id="" name="">
       <results>
       <result old-status="" status="">
       <condition type="beanshell">
       <unconditional-result old-status="" status="">
       </action>
    </initial-actions><br>
     */
    public String parse(StartModel startModel) {
        // Returns the <initial-actions> text instead of adding to a list, because it must sit
        // before <steps>. The actions follow the task step rules without a surrounding <step>, and
        // a null line list gives an empty <initial-actions></initial-actions>.
        StringBuffer buffer=new StringBuffer();
        append(buffer,"<initial-actions>");
        //action
        if (startModel.getLineModels() != null) {
          for (int i = 0; i < startModel.getLineModels().size(); i++) {
            LineModel lineModel = (LineModel) startModel.getLineModels().get(i);
            append(buffer, "<action ");
            appendAtttribute(buffer, "id", lineModel.getId());
            appendAtttribute(buffer, "name", GUIUtil.escapeXml(lineModel.getLabel()));
            append(buffer, ">");
            append(buffer, "<results>");
            //result
            //去到的为路由 结果为条件分支
            if (getNextType(lineModel.getNext()).equals("route")) {
              RouteModel route = (RouteModel) allSteps.get(lineModel.getNext());
              if(route.getConditions()!=null&&route.getConditions().size()>0){//（相同步骤间可能有几个不同状态间的跳转条件）
                Iterator iter = route.getConditions().values().iterator();
                while (iter.hasNext()) {
                  ICondition condition = (ICondition) iter.next();
                  if(condition.hasCondition()){//有条件
                    append(buffer,"<result ");
                    appendAtttribute(buffer,"old-status", "Finished");
                    appendAtttribute(buffer,"status", "Queued");
                    String conId=condition.getId();
                    String[]conIds=conId.split("-");
                    appendAtttribute(buffer,getNextType(conIds[2]), conIds[2]);
                    //时限
                    if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
                     //参数
                     long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
                     long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
                     //毫秒数
                     long total=timelimit*timetype*60*60*1000;
                     appendAtttribute(buffer,"due-date", String.valueOf(total));
                    }
                    append(buffer,">");
                    //conditions
                    append(buffer,"<conditions type=\""+condition.getLink()+"\">");
                    Iterator iterator = condition.getConditionGroups().keySet().iterator();
                    while(iterator.hasNext()){
                      String title=(String)iterator.next();
                      IConditionGroup impl=condition.getConditionGroup(title);
                      if(impl.getExpression()!=null){
                        //conditon
                        append(buffer,"<condition type=\"beanshell\">");
                        append(buffer,"<arg name=\"script\">");
                        append(buffer,"<![CDATA[\t");
                        append(buffer,impl.getExpression());
                        append(buffer,"]]>");
                        append(buffer,"</arg>");
                        append(buffer,"</condition>");
                      }
                    }
                    append(buffer,"</conditions>");
                    append(buffer,"</result>");
                  }else{//无条件
                    append(buffer,"<unconditional-result ");
                    appendAtttribute(buffer,"old-status", "Finished");
                    appendAtttribute(buffer,"status", "Queued");
                    //时限
                    if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
                     //参数
                     long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
                     long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
                     //毫秒数
                     long total=timelimit*timetype*60*60*1000;
                     appendAtttribute(buffer,"due-date", String.valueOf(total));
                    }
                    String conId=condition.getId();
                    String[]conIds=conId.split("-");
                    appendAtttribute(buffer,getNextType(conIds[2]), conIds[2]);
                    append(buffer," />");
                  }
                }
              }
            } else {//直接到某任务或分支
              append(buffer,"<unconditional-result ");
              appendAtttribute(buffer,"old-status", "Finished");
              appendAtttribute(buffer,"status", "Queued");
              //时限
              if(lineModel.getParam(Constants.Model.LINE_TIMELIMIT)!=null&&lineModel.getParam(Constants.Model.LINE_TIMELTYPE)!=null){
               //参数
               long timelimit=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELIMIT).getString());
               long timetype=NumberUtil.stringToInt(lineModel.getParam(Constants.Model.LINE_TIMELTYPE).getString());
               //毫秒数
               long total=timelimit*timetype*60*60*1000;
               appendAtttribute(buffer,"due-date", String.valueOf(total));
              }
              appendAtttribute(buffer,getNextType(lineModel.getNext()), lineModel.getNext());
              append(buffer," />");
            }
            append(buffer, "</results>");
            append(buffer, "</action>");
          }
        }
        append(buffer,"</initial-actions>");
      return buffer.toString();
    }
    /**
     * 结束点
     * 步骤点 <step id="" name="">，进入时执行SubflowEndFunction：子流程结束时恢复等待它的父流程
     */
    public void parse(EndModel endModel) {
      // End steps get no actions; their outgoing lines, if any, still enter allLines during
      // indexing and can feed a join, but they are not rendered here.
      StringBuffer buffer=new StringBuffer();
      append(buffer,"<step ");
      appendAtttribute(buffer,"id", endModel.getId());
      appendAtttribute(buffer,"name", GUIUtil.escapeXml(endModel.getLabel()));
      append(buffer,">");
      append(buffer,"<pre-functions><function type=\"class\"><arg name=\"class.name\">com.iss.inut.workflow.engine.SubflowEndFunction</arg></function></pre-functions>");
      append(buffer,"</step>");
      steps.add(buffer.toString());
    }
    //写入一行
    public void appendLine(StringBuffer buffer,String text){
      // The newline is appended even when text is null and nothing else is written.
      append(buffer, text);
      buffer.append("\n");
    }
    //写入
    public void append(StringBuffer buffer,String text){
      // Null text is dropped silently; this is how an unset subflow param becomes an empty arg.
      if(text!=null){
        buffer.append(text);
      }
    }
    //写入属性
    public void appendAtttribute(StringBuffer buffer,String xmlAttribute,String value){
      // A null or empty name or value drops the whole attribute, e.g. a label that escapes to
      // empty leaves the step without a name. Values are written as given, with no escaping here,
      // and each attribute ends with a space, so tags read like <step id="a" >.
      if(xmlAttribute==null||xmlAttribute.length()<1){
        return;
      }
      if(value==null||value.length()<1){
        return;
      }
      buffer.append(xmlAttribute + "=\"" + value + "\" ");
    }
}

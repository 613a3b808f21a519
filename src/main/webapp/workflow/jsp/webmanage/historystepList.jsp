<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.iss.inut.workflow.entity.po.*, com.iss.inut.workflow.webmanage.web.HistoryStepCtrl" %>
<%@ include file="common.jspf" %>
<% String ctx = request.getContextPath();
   HistoryStepCtrl form = (HistoryStepCtrl) request.getAttribute("historyStepCtrl");
   PageResult pr = (PageResult) request.getAttribute("pageResult");
   String begin = form.getStrbegindate() == null ? "" : form.getStrbegindate();
   String end = form.getStrenddate() == null ? "" : form.getStrenddate(); %>
<html>
<head><title>已办任务</title></head>
<body>
<h2>已办任务</h2>
<p><a href="<%= ctx %>/index.jsp">主页</a></p>
<form action="<%= ctx %>/historyStep.do" method="get">
  <input type="hidden" name="operate" value="selListByCondition">
  完成日期从 <input type="text" name="strbegindate" value="<%= h(begin) %>" size="10">
  到 <input type="text" name="strenddate" value="<%= h(end) %>" size="10"> (yyyy-MM-dd)
  <input type="submit" value="查询">
</form>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>实例</th><th>流程</th><th>步骤</th><th>动作</th><th>意见</th><th>开始时间</th><th>完成时间</th><th>状态</th><th>表单</th></tr>
<% for (Iterator it = pr.getList().iterator(); it.hasNext();) {
       OsHistorystep step = (OsHistorystep) it.next();
       OsWfentry entry = step.getOsWfentry();
       String action = String.valueOf(step.getActionCode());
       for (Iterator as = entry.getOsWfdefine().getOsActions().iterator(); as.hasNext();) {
           OsAction a = (OsAction) as.next();
           if (a.getCode() == step.getActionCode()) action = a.getName();
       }
       // the advice stored with this task
       String advice = "";
       for (Iterator ps = entry.getOsPropertysets().iterator(); ps.hasNext();) {
           OsPropertyset p = (OsPropertyset) ps.next();
           if ("osAdvise".equals(p.getPropertyKey()) && String.valueOf(step.getId()).equals(p.getTaskId())) advice = p.getValueString();
       } %>
  <tr>
    <td><%= entry.getId() %></td>
    <td><%= h(entry.getOsWfdefine().getName()) %></td>
    <td><%= h(step.getStepName()) %></td>
    <td><%= h(action) %></td>
    <td><%= h(advice) %></td>
    <td><%= h(step.getStartDate()) %></td>
    <td><%= h(step.getFinishDate()) %></td>
    <td><%= h(step.getStatus()) %></td>
    <td><a href="<%= ctx %>/historyStep.do?operate=toDisplayForm&amp;osentryId=<%= entry.getId() %>&amp;osActionId=<%= step.getActionCode() %>&amp;osStepId=<%= step.getStepCode() %>&amp;osTaskId=<%= step.getId() %>">查看表单</a></td>
  </tr>
<% } %>
</table>
<%= pager(ctx + "/historyStep.do?operate=" + u(request.getParameter("operate")) + "&strbegindate=" + u(begin) + "&strenddate=" + u(end), pr) %>
</body>
</html>

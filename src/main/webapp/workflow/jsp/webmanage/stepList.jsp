<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.iss.inut.workflow.entity.po.*, com.iss.inut.workflow.webmanage.web.TranOverCtrl" %>
<%@ include file="common.jspf" %>
<% String ctx = request.getContextPath();
   TranOverCtrl form = (TranOverCtrl) request.getAttribute("tranOverCtrl");
   PageResult pr = (PageResult) request.getAttribute("pageResult");
   String begin = form.getPdcStepFinishDate().getStartDate();
   String end = form.getPdcStepFinishDate().getEndDate();
   String operate = "search".equals(request.getParameter("operate")) ? "search" : "showStepList"; %>
<html>
<head><title>已结束流程的步骤</title></head>
<body>
<h2>已结束流程的步骤</h2>
<p><a href="<%= ctx %>/index.jsp">主页</a></p>
<form action="<%= ctx %>/tranOver.do" method="get">
  <input type="hidden" name="operate" value="search">
  完成日期从 <input type="text" name="pdcStepFinishDate.startDate" value="<%= h(begin) %>" size="10">
  到 <input type="text" name="pdcStepFinishDate.endDate" value="<%= h(end) %>" size="10"> (yyyy-MM-dd)
  <input type="submit" value="查询">
</form>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>实例</th><th>流程</th><th>步骤</th><th>开始时间</th><th>完成时间</th><th>状态</th><th>表单</th></tr>
<% for (Iterator it = pr.getList().iterator(); it.hasNext();) {
       OsHistorystep step = (OsHistorystep) it.next();
       OsWfentry entry = step.getOsWfentry(); %>
  <tr>
    <td><%= entry.getId() %></td>
    <td><%= h(entry.getOsWfdefine().getName()) %></td>
    <td><%= h(step.getStepName()) %></td>
    <td><%= h(step.getStartDate()) %></td>
    <td><%= h(step.getFinishDate()) %></td>
    <td><%= h(step.getStatus()) %></td>
    <td><a href="<%= ctx %>/historyStep.do?operate=toDisplayForm&amp;osentryId=<%= entry.getId() %>&amp;osActionId=<%= step.getActionCode() %>&amp;osStepId=<%= step.getStepCode() %>&amp;osTaskId=<%= step.getId() %>">查看表单</a></td>
  </tr>
<% } %>
</table>
<%= pager(ctx + "/tranOver.do?operate=" + operate + "&pdcStepFinishDate.startDate=" + u(begin) + "&pdcStepFinishDate.endDate=" + u(end), pr) %>
</body>
</html>

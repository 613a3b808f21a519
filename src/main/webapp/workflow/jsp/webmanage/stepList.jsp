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
<head><title>Steps of finished processes</title></head>
<body>
<h2>Steps of finished processes</h2>
<p><a href="<%= ctx %>/index.jsp">Home</a></p>
<form action="<%= ctx %>/tranOver.do" method="get">
  <input type="hidden" name="operate" value="search">
  Finished from <input type="text" name="pdcStepFinishDate.startDate" value="<%= h(begin) %>" size="10">
  to <input type="text" name="pdcStepFinishDate.endDate" value="<%= h(end) %>" size="10"> (yyyy-MM-dd)
  <input type="submit" value="Search">
</form>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>Instance</th><th>Workflow</th><th>Step</th><th>Started</th><th>Finished</th><th>Status</th><th>Form</th></tr>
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
    <td><a href="<%= ctx %>/historyStep.do?operate=toDisplayForm&amp;osentryId=<%= entry.getId() %>&amp;osActionId=<%= step.getActionCode() %>&amp;osStepId=<%= step.getStepCode() %>&amp;osTaskId=<%= step.getId() %>">View form</a></td>
  </tr>
<% } %>
</table>
<%= pager(ctx + "/tranOver.do?operate=" + operate + "&pdcStepFinishDate.startDate=" + u(begin) + "&pdcStepFinishDate.endDate=" + u(end), pr) %>
</body>
</html>

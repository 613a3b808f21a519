<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult, com.iss.inut.workflow.entity.po.OsCurrentstep, java.util.Iterator" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult");
   String defineId = (String) request.getAttribute("selectedDefineID"); %>
<html>
<head><title>控制中心：实例</title></head>
<body>
<h2>流程 <%= defineId %> <bean:write name="selectedDefineName"/> 的实例</h2>
<p><a href="<%= ctx %>/WFCtrl.do?operate=startUpDefine&selectedDefineID=<%= defineId %>">启动实例</a>
 | <a href="<%= ctx %>/WFCtrl.do?operate=toDefault">返回流程定义列表</a></p>
<table border="1">
  <tr><th>实例</th><th>状态</th><th>当前步骤</th><th></th></tr>
  <logic:iterate id="entry" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsWfentry">
  <% String q = "&selectedDefineID=" + defineId + "&selectedEntryID=" + entry.getId() + "&pageResult.pageNo=" + pr.getPageNo(); %>
  <tr>
    <td><%= entry.getId() %></td>
    <td><%= entry.getMyState().getMeaning() %></td>
    <td><% for (Iterator i = entry.getOsCurrentsteps().iterator(); i.hasNext();) {
             OsCurrentstep step = (OsCurrentstep) i.next();
             pageContext.setAttribute("step", step); %>
      <bean:write name="step" property="stepName"/><% if (step.getOwner() != null) { %> (<bean:write name="step" property="owner"/>)<% } %>
      <a href="<%= ctx %>/WFCtrl.do?operate=toTransactionForm<%= q %>&selectedActionCode=<%= step.getActionCode() %>&selectedStepCode=<%= step.getStepCode() %>">打开表单</a><br>
    <% } %></td>
    <td><a href="<%= ctx %>/WFCtrl.do?operate=startUpEntry<%= q %>">启动</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=suspendEntry<%= q %>">暂停</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=stopEntry<%= q %>" onclick="return confirm('终止该实例？')">终止</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=traceEntry<%= q %>">跟踪</a></td>
  </tr>
  </logic:iterate>
</table>
<p>第 <%= pr.getPageNo() %> 页，共 <%= pr.getPageTotal() %> 页（<%= pr.getRecTotal() %> 个实例）
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/WFCtrl.do?operate=showEntryList&selectedDefineID=<%= defineId %>&pageNo=<%= pr.getPageNo() - 1 %>">上一页</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/WFCtrl.do?operate=showEntryList&selectedDefineID=<%= defineId %>&pageNo=<%= pr.getPageNo() + 1 %>">下一页</a><% } %></p>
</body>
</html>

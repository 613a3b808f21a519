<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult, com.iss.inut.workflow.entity.po.OsCurrentstep, java.util.Iterator" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult");
   String defineId = (String) request.getAttribute("selectedDefineID"); %>
<html>
<head><title>Control centre: entries</title></head>
<body>
<h2>Entries of workflow <%= defineId %> <bean:write name="selectedDefineName"/></h2>
<p><a href="<%= ctx %>/WFCtrl.do?operate=startUpDefine&selectedDefineID=<%= defineId %>">Start an instance</a>
 | <a href="<%= ctx %>/WFCtrl.do?operate=toDefault">Back to the definitions</a></p>
<table border="1">
  <tr><th>Entry</th><th>State</th><th>Current steps</th><th></th></tr>
  <logic:iterate id="entry" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsWfentry">
  <% String q = "&selectedDefineID=" + defineId + "&selectedEntryID=" + entry.getId() + "&pageResult.pageNo=" + pr.getPageNo(); %>
  <tr>
    <td><%= entry.getId() %></td>
    <td><%= entry.getMyState().getMeaning() %></td>
    <td><% for (Iterator i = entry.getOsCurrentsteps().iterator(); i.hasNext();) {
             OsCurrentstep step = (OsCurrentstep) i.next();
             pageContext.setAttribute("step", step); %>
      <bean:write name="step" property="stepName"/><% if (step.getOwner() != null) { %> (<bean:write name="step" property="owner"/>)<% } %>
      <a href="<%= ctx %>/WFCtrl.do?operate=toTransactionForm<%= q %>&selectedActionCode=<%= step.getActionCode() %>&selectedStepCode=<%= step.getStepCode() %>">Open form</a><br>
    <% } %></td>
    <td><a href="<%= ctx %>/WFCtrl.do?operate=startUpEntry<%= q %>">Start</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=suspendEntry<%= q %>">Suspend</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=stopEntry<%= q %>" onclick="return confirm('Stop this entry?')">Stop</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=traceEntry<%= q %>">Trace</a></td>
  </tr>
  </logic:iterate>
</table>
<p>Page <%= pr.getPageNo() %> of <%= pr.getPageTotal() %> (<%= pr.getRecTotal() %> entries)
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/WFCtrl.do?operate=showEntryList&selectedDefineID=<%= defineId %>&pageNo=<%= pr.getPageNo() - 1 %>">Previous</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/WFCtrl.do?operate=showEntryList&selectedDefineID=<%= defineId %>&pageNo=<%= pr.getPageNo() + 1 %>">Next</a><% } %></p>
</body>
</html>

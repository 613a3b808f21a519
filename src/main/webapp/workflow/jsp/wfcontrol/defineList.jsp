<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult, java.net.URLEncoder" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>Control centre</title></head>
<body>
<h2>Control centre: workflow definitions</h2>
<p><a href="<%= ctx %>/WFCtrl.do?operate=selectAllUserLNList" target="_blank">Users</a> | <a href="<%= ctx %>/index.jsp">Home</a></p>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>State</th><th></th></tr>
  <logic:iterate id="define" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsWfdefine">
  <% String q = "&selectedDefineID=" + define.getId(); %>
  <tr>
    <td><bean:write name="define" property="id"/></td>
    <td><bean:write name="define" property="name"/></td>
    <td><%= define.getState().getMeaning() %></td>
    <td><a href="<%= ctx %>/WFCtrl.do?operate=showEntryList<%= q %>&selectedDefineName=<%= URLEncoder.encode(String.valueOf(define.getName()), "UTF-8") %>">Entries</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=startUpDefine<%= q %>">Start an instance</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=suspendDefine<%= q %>" onclick="return confirm('Suspend every running entry of this workflow?')">Suspend</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=stopDefine<%= q %>" onclick="return confirm('Stop every entry of this workflow?')">Stop</a></td>
  </tr>
  </logic:iterate>
</table>
<p>Page <%= pr.getPageNo() %> of <%= pr.getPageTotal() %> (<%= pr.getRecTotal() %> definitions)
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/WFCtrl.do?operate=showDefineList&pageNo=<%= pr.getPageNo() - 1 %>">Previous</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/WFCtrl.do?operate=showDefineList&pageNo=<%= pr.getPageNo() + 1 %>">Next</a><% } %></p>
</body>
</html>

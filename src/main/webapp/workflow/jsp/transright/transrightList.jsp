<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>Delegation of rights</title></head>
<body>
<h2>Delegation of rights</h2>
<p><a href="<%= ctx %>/transRight.do?operate=toaddTransForm">Add a delegation</a> | <a href="<%= ctx %>/index.jsp">Home</a></p>
<table border="1">
  <tr><th>Id</th><th>From</th><th>To</th><th>Begins</th><th>Ends</th><th>Valid</th><th>Entered by</th><th>Entered on</th><th></th></tr>
  <logic:iterate id="right" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsRighttransfer">
  <tr>
    <td><bean:write name="right" property="id"/></td>
    <td><bean:write name="right" property="srcname"/></td>
    <td><bean:write name="right" property="destname"/></td>
    <td><bean:write name="right" property="strbegindate"/></td>
    <td><bean:write name="right" property="strenddate"/></td>
    <td><%= right.getValid() == 1 ? "yes" : "no" %></td>
    <td><bean:write name="right" property="opername"/></td>
    <td><bean:write name="right" property="strinputdate"/></td>
    <td><a href="<%= ctx %>/transRight.do?operate=toUpdateTransForm&selectedID=<%= right.getId() %>">Edit</a></td>
  </tr>
  </logic:iterate>
</table>
<p>Page <%= pr.getPageNo() %> of <%= pr.getPageTotal() %> (<%= pr.getRecTotal() %> delegations)
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/transRight.do?operate=selectTransRightList&pageResult.pageNo=<%= pr.getPageNo() - 1 %>">Previous</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/transRight.do?operate=selectTransRightList&pageResult.pageNo=<%= pr.getPageNo() + 1 %>">Next</a><% } %></p>
</body>
</html>

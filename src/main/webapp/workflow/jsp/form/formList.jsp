<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>Forms</title></head>
<body>
<h2>Forms</h2>
<p><a href="<%= ctx %>/FormCtrl.do?operate=toAddForm">Add a form</a> | <a href="<%= ctx %>/index.jsp">Home</a></p>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>Description</th><th></th></tr>
  <logic:iterate id="form" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsForms">
  <tr>
    <td><bean:write name="form" property="id"/></td>
    <td><bean:write name="form" property="name"/></td>
    <td><bean:write name="form" property="description"/></td>
    <td><a href="<%= ctx %>/FormCtrl.do?operate=toEditForm&selectedID=<%= form.getId() %>">Edit and elements</a>
      | <a href="<%= ctx %>/FormCtrl.do?operate=deleteForm&selectedID=<%= form.getId() %>" onclick="return confirm('Delete this form and its elements?')">Delete</a></td>
  </tr>
  </logic:iterate>
</table>
<p>Page <%= pr.getPageNo() %> of <%= pr.getPageTotal() %> (<%= pr.getRecTotal() %> forms)
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/FormCtrl.do?operate=showFormsList&pageNo=<%= pr.getPageNo() - 1 %>">Previous</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/FormCtrl.do?operate=showFormsList&pageNo=<%= pr.getPageNo() + 1 %>">Next</a><% } %></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>Users</title>
<script type="text/javascript">
function pick(a) {
  var f = window.opener && window.opener.document.forms[0];
  if (f && f.elements['selectedOwner']) {
    f.elements['selectedOwner'].value = a.getAttribute('data-id');
    window.close();
  }
  return false;
}
</script>
</head>
<body>
<h2>Users</h2>
<table border="1">
  <tr><th>Id</th><th>Log-in name</th><th>Name</th><th>E-mail</th><th></th></tr>
  <logic:iterate id="user" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.User">
  <tr>
    <td><bean:write name="user" property="id"/></td>
    <td><bean:write name="user" property="loginName"/></td>
    <td><bean:write name="user" property="cnName"/></td>
    <td><bean:write name="user" property="email"/></td>
    <td><a href="#" data-id="<bean:write name="user" property="id"/>" onclick="return pick(this)">Pick</a></td>
  </tr>
  </logic:iterate>
</table>
<p>Page <%= pr.getPageNo() %> of <%= pr.getPageTotal() %>
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/WFCtrl.do?operate=selectAllUserLNList&pageResult.pageNo=<%= pr.getPageNo() - 1 %>">Previous</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/WFCtrl.do?operate=selectAllUserLNList&pageResult.pageNo=<%= pr.getPageNo() + 1 %>">Next</a><% } %></p>
</body>
</html>

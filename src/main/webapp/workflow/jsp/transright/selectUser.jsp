<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   String flag = (String) request.getAttribute("flag");
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>Pick a user</title>
<script type="text/javascript">
function pick(a) {
  var f = window.opener.document.forms['transRightForm'];
  f.elements['righttransferEntity.<%= flag %>id'].value = a.getAttribute('data-id');
  f.elements['righttransferEntity.<%= flag %>name'].value = a.getAttribute('data-name');
  window.close();
  return false;
}
</script>
</head>
<body>
<h2>Pick the <%= "src".equals(flag) ? "user who delegates" : "user who receives" %></h2>
<table border="1">
  <tr><th>Id</th><th>Log-in name</th><th>Name</th><th></th></tr>
  <logic:iterate id="user" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.User">
  <tr>
    <td><bean:write name="user" property="id"/></td>
    <td><bean:write name="user" property="loginName"/></td>
    <td><bean:write name="user" property="cnName"/></td>
    <td><a href="#" data-id="<bean:write name="user" property="id"/>" data-name="<bean:write name="user" property="cnName"/>" onclick="return pick(this)">Pick</a></td>
  </tr>
  </logic:iterate>
</table>
<p>Page <%= pr.getPageNo() %> of <%= pr.getPageTotal() %>
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/transRight.do?operate=selectAllUserLNList&user=<%= flag %>&pageResult.pageNo=<%= pr.getPageNo() - 1 %>">Previous</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/transRight.do?operate=selectAllUserLNList&user=<%= flag %>&pageResult.pageNo=<%= pr.getPageNo() + 1 %>">Next</a><% } %></p>
</body>
</html>

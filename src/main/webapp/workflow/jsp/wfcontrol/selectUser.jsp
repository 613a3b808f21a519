<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>用户</title>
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
<h2>用户</h2>
<table border="1">
  <tr><th>编号</th><th>登录名</th><th>姓名</th><th>电子邮件</th><th></th></tr>
  <logic:iterate id="user" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.User">
  <tr>
    <td><bean:write name="user" property="id"/></td>
    <td><bean:write name="user" property="loginName"/></td>
    <td><bean:write name="user" property="cnName"/></td>
    <td><bean:write name="user" property="email"/></td>
    <td><a href="#" data-id="<bean:write name="user" property="id"/>" onclick="return pick(this)">选择</a></td>
  </tr>
  </logic:iterate>
</table>
<p>第 <%= pr.getPageNo() %> 页，共 <%= pr.getPageTotal() %> 页
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/WFCtrl.do?operate=selectAllUserLNList&pageResult.pageNo=<%= pr.getPageNo() - 1 %>">上一页</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/WFCtrl.do?operate=selectAllUserLNList&pageResult.pageNo=<%= pr.getPageNo() + 1 %>">下一页</a><% } %></p>
</body>
</html>

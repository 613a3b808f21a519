<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   String flag = (String) request.getAttribute("flag");
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>选择用户</title>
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
<h2>选择<%= "src".equals(flag) ? "委托人" : "受托人" %></h2>
<table border="1">
  <tr><th>编号</th><th>登录名</th><th>姓名</th><th></th></tr>
  <logic:iterate id="user" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.User">
  <tr>
    <td><bean:write name="user" property="id"/></td>
    <td><bean:write name="user" property="loginName"/></td>
    <td><bean:write name="user" property="cnName"/></td>
    <td><a href="#" data-id="<bean:write name="user" property="id"/>" data-name="<bean:write name="user" property="cnName"/>" onclick="return pick(this)">选择</a></td>
  </tr>
  </logic:iterate>
</table>
<p>第 <%= pr.getPageNo() %> 页，共 <%= pr.getPageTotal() %> 页
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/transRight.do?operate=selectAllUserLNList&user=<%= flag %>&pageResult.pageNo=<%= pr.getPageNo() - 1 %>">上一页</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/transRight.do?operate=selectAllUserLNList&user=<%= flag %>&pageResult.pageNo=<%= pr.getPageNo() + 1 %>">下一页</a><% } %></p>
</body>
</html>

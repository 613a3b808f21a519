<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>表单</title></head>
<body>
<h2>表单</h2>
<p><a href="<%= ctx %>/FormCtrl.do?operate=toAddForm">添加表单</a> | <a href="<%= ctx %>/index.jsp">主页</a></p>
<table border="1">
  <tr><th>编号</th><th>名称</th><th>描述</th><th></th></tr>
  <logic:iterate id="form" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsForms">
  <tr>
    <td><bean:write name="form" property="id"/></td>
    <td><bean:write name="form" property="name"/></td>
    <td><bean:write name="form" property="description"/></td>
    <td><a href="<%= ctx %>/FormCtrl.do?operate=toEditForm&selectedID=<%= form.getId() %>">编辑表单及元素</a>
      | <a href="<%= ctx %>/FormCtrl.do?operate=deleteForm&selectedID=<%= form.getId() %>" onclick="return confirm('删除该表单及其元素？')">删除</a></td>
  </tr>
  </logic:iterate>
</table>
<p>第 <%= pr.getPageNo() %> 页，共 <%= pr.getPageTotal() %> 页（<%= pr.getRecTotal() %> 个表单）
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/FormCtrl.do?operate=showFormsList&pageNo=<%= pr.getPageNo() - 1 %>">上一页</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/FormCtrl.do?operate=showFormsList&pageNo=<%= pr.getPageNo() + 1 %>">下一页</a><% } %></p>
</body>
</html>

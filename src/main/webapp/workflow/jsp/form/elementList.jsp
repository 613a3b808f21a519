<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.workflow.entity.po.OsForms" %>
<% String ctx = request.getContextPath();
   OsForms f = (OsForms) request.getAttribute("formEntity"); %>
<html>
<head><title>表单 <bean:write name="formEntity" property="name"/></title></head>
<body>
<h2>表单 <bean:write name="formEntity" property="name"/></h2>
<form action="<%= ctx %>/FormCtrl.do" method="post">
  <input type="hidden" name="operate" value="updateForm">
  <input type="hidden" name="selectedID" value="<%= f.getId() %>">
  <table>
    <tr><td>名称</td><td><input type="text" name="selectedName" value="<bean:write name="formEntity" property="name"/>"></td></tr>
    <tr><td>描述</td><td><input type="text" name="selectedDescription" size="60" value="<bean:write name="formEntity" property="description"/>"></td></tr>
  </table>
  <input type="submit" value="保存表单">
</form>
<h3>表单元素</h3>
<p><a href="<%= ctx %>/FormCtrl.do?operate=toAddElement&selectedID=<%= f.getId() %>">添加表单元素</a></p>
<table border="1">
  <tr><th>编号</th><th>名称</th><th>元素（页面字段）</th><th></th></tr>
  <logic:iterate id="el" name="formEntity" property="osFormelementses" type="com.iss.inut.workflow.entity.po.OsFormelements">
  <tr>
    <td><bean:write name="el" property="id"/></td>
    <td><bean:write name="el" property="name"/></td>
    <td><bean:write name="el" property="element"/></td>
    <td><a href="<%= ctx %>/FormCtrl.do?operate=toEditElement&selectedID=<%= f.getId() %>&selectedElementID=<%= el.getId() %>">编辑</a>
      | <a href="<%= ctx %>/FormCtrl.do?operate=deleteElement&selectedID=<%= f.getId() %>&selectedElementID=<%= el.getId() %>" onclick="return confirm('删除该表单元素？')">删除</a></td>
  </tr>
  </logic:iterate>
</table>
<p><a href="<%= ctx %>/FormCtrl.do?operate=toDefault">返回表单列表</a></p>
</body>
</html>

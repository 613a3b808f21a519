<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<% String ctx = request.getContextPath();
   boolean edit = "EDIT".equals(request.getAttribute("FLAG")); %>
<html>
<head><title><%= edit ? "编辑表单元素" : "添加表单元素" %></title></head>
<body>
<h2><%= edit ? "编辑表单元素" : "添加表单元素" %></h2>
<form action="<%= ctx %>/FormCtrl.do" method="post">
  <input type="hidden" name="operate" value="<%= edit ? "editElement" : "addElement" %>">
  <input type="hidden" name="selectedID" value="<bean:write name="formCtrl" property="selectedID"/>">
  <input type="hidden" name="selectedElementID" value="<bean:write name="selectedElementID"/>">
  <table>
    <tr><td>名称</td><td><input type="text" name="selectedElementName" value="<bean:write name="selectedElementName"/>"></td></tr>
    <tr><td>元素（页面字段）</td><td><input type="text" name="selectedElementElement" value="<bean:write name="selectedElementElement"/>"></td></tr>
  </table>
  <input type="submit" value="保存">
</form>
<p><a href="<%= ctx %>/FormCtrl.do?operate=elementList&selectedID=<bean:write name="formCtrl" property="selectedID"/>">返回表单元素列表</a></p>
</body>
</html>

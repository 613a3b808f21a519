<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>添加表单</title></head>
<body>
<h2>添加表单</h2>
<form action="<%= ctx %>/FormCtrl.do" method="post">
  <input type="hidden" name="operate" value="addForm">
  <table>
    <tr><td>名称</td><td><input type="text" name="selectedName"></td></tr>
    <tr><td>描述</td><td><input type="text" name="selectedDescription" size="60"></td></tr>
  </table>
  <input type="submit" value="保存">
</form>
<p><a href="<%= ctx %>/FormCtrl.do?operate=toDefault">返回表单列表</a></p>
</body>
</html>

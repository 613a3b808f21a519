<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>Add a form</title></head>
<body>
<h2>Add a form</h2>
<form action="<%= ctx %>/FormCtrl.do" method="post">
  <input type="hidden" name="operate" value="addForm">
  <table>
    <tr><td>Name</td><td><input type="text" name="selectedName"></td></tr>
    <tr><td>Description</td><td><input type="text" name="selectedDescription" size="60"></td></tr>
  </table>
  <input type="submit" value="Save">
</form>
<p><a href="<%= ctx %>/FormCtrl.do?operate=toDefault">Back to the forms</a></p>
</body>
</html>

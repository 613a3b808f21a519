<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Log in</title></head>
<body>
<h2>Log in</h2>
<form action="<%= request.getContextPath() %>/userManager.do" method="post">
  <input type="hidden" name="operate" value="doLogin">
  <table>
    <tr><td>Log-in name</td><td><input type="text" name="user.loginName"></td></tr>
    <tr><td>Password</td><td><input type="password" name="user.password"></td></tr>
  </table>
  <input type="submit" value="Log in">
</form>
</body>
</html>

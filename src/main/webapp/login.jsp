<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>登录</title></head>
<body>
<h2>登录</h2>
<form action="<%= request.getContextPath() %>/userManager.do" method="post">
  <input type="hidden" name="operate" value="doLogin">
  <table>
    <tr><td>登录名</td><td><input type="text" name="user.loginName"></td></tr>
    <tr><td>密码</td><td><input type="password" name="user.password"></td></tr>
  </table>
  <input type="submit" value="登录">
</form>
</body>
</html>

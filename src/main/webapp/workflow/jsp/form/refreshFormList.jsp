<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>表单</title>
<meta http-equiv="refresh" content="0; url=<%= ctx %>/FormCtrl.do?operate=toDefault"></head>
<body>
<p>已保存。<a href="<%= ctx %>/FormCtrl.do?operate=toDefault">返回表单列表</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>Forms</title>
<meta http-equiv="refresh" content="0; url=<%= ctx %>/FormCtrl.do?operate=toDefault"></head>
<body>
<p>Saved. <a href="<%= ctx %>/FormCtrl.do?operate=toDefault">Back to the forms</a></p>
</body>
</html>

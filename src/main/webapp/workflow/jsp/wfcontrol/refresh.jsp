<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>Control centre</title>
<meta http-equiv="refresh" content="0; url=<%= ctx %>/WFCtrl.do?operate=toDefault"></head>
<body>
<p>Done. <a href="<%= ctx %>/WFCtrl.do?operate=toDefault">Back to the definitions</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>Workflow definitions</title>
<meta http-equiv="refresh" content="0; url=<%= ctx %>/wfDefine.do?operate=selectWfDefineList"></head>
<body>
<p>Deleted. <a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList">Back to the definitions</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>流程定义</title>
<meta http-equiv="refresh" content="0; url=<%= ctx %>/wfDefine.do?operate=selectWfDefineList"></head>
<body>
<p>已删除。<a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList">返回流程定义列表</a></p>
</body>
</html>

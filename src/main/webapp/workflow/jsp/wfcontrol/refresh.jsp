<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath(); %>
<html>
<head><title>控制中心</title>
<meta http-equiv="refresh" content="0; url=<%= ctx %>/WFCtrl.do?operate=toDefault"></head>
<body>
<p>操作已完成。<a href="<%= ctx %>/WFCtrl.do?operate=toDefault">返回流程定义列表</a></p>
</body>
</html>

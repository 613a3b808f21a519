<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath();
   String wfid = String.valueOf(Long.parseLong(request.getParameter("WFID"))); %>
<html>
<head><title>流程 <%= wfid %></title></head>
<body>
<h2>流程 <%= wfid %></h2>
<p><img src="<%= ctx %>/wfDefine.do?operate=preview&WFID=<%= wfid %>" alt="流程 <%= wfid %>"></p>
<p><a href="<%= ctx %>/wfDefine.do?operate=layout&WFID=<%= wfid %>">布局 XML</a>
 | <a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList">返回流程定义列表</a></p>
</body>
</html>

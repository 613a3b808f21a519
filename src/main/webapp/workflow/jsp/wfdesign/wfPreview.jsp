<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath();
   String wfid = String.valueOf(Long.parseLong(request.getParameter("WFID"))); %>
<html>
<head><title>Workflow <%= wfid %></title></head>
<body>
<h2>Workflow <%= wfid %></h2>
<p><img src="<%= ctx %>/wfDefine.do?operate=preview&WFID=<%= wfid %>" alt="workflow <%= wfid %>"></p>
<p><a href="<%= ctx %>/wfDefine.do?operate=layout&WFID=<%= wfid %>">Layout XML</a>
 | <a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList">Back to the definitions</a></p>
</body>
</html>

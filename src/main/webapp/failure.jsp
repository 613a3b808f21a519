<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.struts.Globals, org.apache.struts.util.MessageResources, com.iss.inut.web.WebException" %>
<% MessageResources res = (MessageResources) application.getAttribute(Globals.MESSAGES_KEY);
   Object ex = request.getAttribute(Globals.EXCEPTION_KEY);
   String key = (ex instanceof WebException && ((WebException) ex).getMessageKey() != null)
           ? ((WebException) ex).getMessageKey() : "system.exception";
   Object[] args = ex instanceof WebException ? ((WebException) ex).getMessageArgs() : null; %>
<html>
<head><title>错误</title></head>
<body>
<h2>错误</h2>
<p class="error"><%= res.getMessage(key, args) %></p>
<p><a href="<%= request.getContextPath() %>/index.jsp">返回</a></p>
</body>
</html>

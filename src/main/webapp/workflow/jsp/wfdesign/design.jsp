<%@ page contentType="text/html; charset=UTF-8" %><%@ page import="com.iss.itreasury.ebank.util.SessionOB, org.apache.struts.util.ResponseUtils" %><%
    // Parameters of the designer applet (MainApplet): the servlet it talks to, the user, and what to open.
    SessionOB sessionMng = (SessionOB) session.getAttribute("sessionMng");
    String host = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
    String action = request.getParameter("ACTION");
    String wfid = request.getParameter("WFID");
%><html>
<head><title>工作流设计</title></head>
<body>
<applet code="com.iss.inut.workflow.designer.client.MainApplet" width="100%" height="95%">
  <param name="HOST" value="<%= host %>">
  <param name="WFSERVLET" value="<%= request.getContextPath() %>/wfDesignerServlet?">
  <param name="USER" value="<%= sessionMng == null ? "" : String.valueOf(sessionMng.m_lUserID) %>">
  <param name="ACTION" value="<%= ResponseUtils.filter(action == null ? "NEW" : action) %>">
  <param name="WFID" value="<%= ResponseUtils.filter(wfid == null ? "" : wfid) %>">
  <param name="OFFICEID" value="<%= sessionMng == null ? "" : String.valueOf(sessionMng.m_lOfficeID) %>">
  <param name="CLIENTID" value="<%= sessionMng == null ? "" : String.valueOf(sessionMng.m_lClientID) %>">
</applet>
</body>
</html>

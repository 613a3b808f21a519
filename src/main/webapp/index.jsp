<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath();
   if (session.getAttribute("sessionMng") == null) { response.sendRedirect(ctx + "/login.jsp"); return; } %>
<html>
<head><title>Workflow</title></head>
<body>
<h2>Workflow</h2>
<p>Logged in as user <%= session.getAttribute("login_Name") %>.
   <a href="<%= ctx %>/userManager.do?operate=logoff">Log out</a></p>
<h3>Tasks</h3>
<ul>
  <li><a href="<%= ctx %>/currentStep.do?operate=selectCurrentStepList">To-do list</a></li>
  <li><a href="<%= ctx %>/historyStep.do?operate=selectHistoryStepList">Done list</a></li>
  <li><a href="<%= ctx %>/tranOver.do?operate=toDefault">Steps of finished processes</a></li>
  <li><a href="<%= ctx %>/wfSearch.do?operate=toAvailableStepList">Search tasks</a></li>
  <li><a href="<%= ctx %>/testCtrl.do?operate=toTestPage">Sample business form</a></li>
  <li><a href="<%= ctx %>/userManager.do?operate=testTag">JSP tags</a></li>
</ul>
<h3>Administration</h3>
<ul>
  <li><a href="<%= ctx %>/FormCtrl.do?operate=toDefault">Forms and form elements</a></li>
  <li><a href="<%= ctx %>/transRight.do?operate=selectTransRightList">Delegation of rights</a></li>
  <li><a href="<%= ctx %>/WFCtrl.do?operate=toDefault">Control centre</a></li>
  <li><a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList">Workflow definitions</a></li>
</ul>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<% String ctx = request.getContextPath();
   if (session.getAttribute("sessionMng") == null) { response.sendRedirect(ctx + "/login.jsp"); return; } %>
<html>
<head><title>工作流</title></head>
<body>
<h2>工作流</h2>
<p>当前用户：<%= session.getAttribute("login_Name") %>。
   <a href="<%= ctx %>/userManager.do?operate=logoff">退出</a></p>
<h3>任务</h3>
<ul>
  <li><a href="<%= ctx %>/currentStep.do?operate=selectCurrentStepList">待办任务</a></li>
  <li><a href="<%= ctx %>/historyStep.do?operate=selectHistoryStepList">已办任务</a></li>
  <li><a href="<%= ctx %>/tranOver.do?operate=toDefault">已结束流程的步骤</a></li>
  <li><a href="<%= ctx %>/wfSearch.do?operate=toAvailableStepList">任务查询</a></li>
  <li><a href="<%= ctx %>/testCtrl.do?operate=toTestPage">业务表单示例</a></li>
  <li><a href="<%= ctx %>/userManager.do?operate=testTag">JSP 标签</a></li>
</ul>
<h3>管理</h3>
<ul>
  <li><a href="<%= ctx %>/FormCtrl.do?operate=toDefault">表单与表单元素</a></li>
  <li><a href="<%= ctx %>/transRight.do?operate=selectTransRightList">权限委托</a></li>
  <li><a href="<%= ctx %>/WFCtrl.do?operate=toDefault">控制中心</a></li>
  <li><a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList">流程定义</a></li>
</ul>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/workflow.tld" prefix="wf" %>
<% String ctx = request.getContextPath();
   if (session.getAttribute("sessionMng") == null) { response.sendRedirect(ctx + "/login.jsp"); return; }
   // Opened by testCtrl.do (modifyTestData, queryTestEntity) the record is shown for editing and the
   // form goes back to testCtrl.do; opened straight from a task of a workflow started from the form
   // alone, the form goes to userManager.do, which takes only the task's part.
   boolean record = request.getAttribute("testCtrl") != null; %>
<html>
<head><title>业务表单示例</title></head>
<body>
<h2>业务表单示例</h2>
<form name="testForm" action="<%= ctx %><%= record ? "/testCtrl.do" : "/userManager.do" %>" method="post">
<input type="hidden" name="operate" value="doAction">
<table>
<% if (record) { %>
  <input type="hidden" name="testEntity.id" value="<wf:write name="testCtrl" property="testEntity.id"/>">
  <tr><td>编号</td><td><input type="text" name="testEntity.sqNo" value="<wf:write name="testCtrl" property="testEntity.sqNo"/>"></td></tr>
  <tr><td>机构编号</td><td><input type="text" name="testEntity.sqInstno" value="<wf:write name="testCtrl" property="testEntity.sqInstno"/>"></td></tr>
  <tr><td>机构名称</td><td><input type="text" name="testEntity.sqInstname" value="<wf:write name="testCtrl" property="testEntity.sqInstname"/>"></td></tr>
  <tr><td>申请人</td><td><input type="text" name="testEntity.sqUser" value="<wf:write name="testCtrl" property="testEntity.sqUser"/>"></td></tr>
  <tr><td>总机构编号</td><td><input type="text" name="testEntity.sqZhinstno" value="<wf:write name="testCtrl" property="testEntity.sqZhinstno"/>"></td></tr>
  <tr><td>总机构名称</td><td><input type="text" name="testEntity.sqZhinstname" value="<wf:write name="testCtrl" property="testEntity.sqZhinstname"/>"></td></tr>
  <tr><td>业务类型</td><td><input type="text" name="testEntity.sqBank" value="<wf:write name="testCtrl" property="testEntity.sqBank"/>"></td></tr>
  <tr><td>开户日期（yyyy-MM-dd）</td><td><input type="text" name="testEntity.khDate" value="<wf:write name="testCtrl" property="testEntity.createdate" format="yyyy-MM-dd"/>"></td></tr>
  <tr><td>金额</td><td><input type="text" name="amount"></td></tr>
  <tr><td>备注</td><td><wf:text property="remark"/></td></tr>
  <tr><td>加急</td><td><wf:checkbox property="urgent" value="1"/></td></tr>
<% } %>
</table>
<%@ include file="wfTask.jspf" %>
<% if (record) { %>
<input type="hidden" name="baseForward" value="">
<wf:button property="delete" value="删除记录" onclick="this.form.operate.value='delTestData'; this.form.baseForward.value='testjsp'; this.form.submit();"/>
<% } %>
</form>
<p><a href="<%= ctx %>/index.jsp">返回</a></p>
<%-- The tags and calls above read through a Hibernate session of this thread: close it. --%>
<% com.iss.inut.db.hibernate.HibernateSessionManager.closeSession(); %>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/workflow.tld" prefix="wf" %>
<% String ctx = request.getContextPath();
   if (session.getAttribute("sessionMng") == null) { response.sendRedirect(ctx + "/login.jsp"); return; } %>
<html>
<head><title>JSP 标签</title></head>
<body>
<h2>JSP 标签</h2>
<%-- Every tag of workflow.tld; the form comes back here through userManager.do (testTag), which reads
     wf:user.cnName and biz:user.cnName. advise, init and availableActions show a task's data when
     the page is given osentryId (and osStepId, osActionId, osTaskId). --%>
<form name="tagForm" action="<%= ctx %>/userManager.do" method="post">
<input type="hidden" name="operate" value="testTag">
<table>
  <tr><td>user.cnName（表单 bean 的）</td><td><input type="text" name="user.cnName"></td></tr>
  <tr><td>write</td><td>[<wf:write name="userManagerCtrl" property="user.cnName"/>]</td></tr>
  <tr><td>text (wf:)</td><td><wf:text property="user.cnName" name="userManagerCtrl"/></td></tr>
  <tr><td>text (biz:)</td><td><wf:text property="user.cnName" name="userManagerCtrl" isBusiness="true"/></td></tr>
  <tr><td>user.officeId（表单 bean 的）</td><td><input type="text" name="user.officeId"></td></tr>
  <tr><td>select</td><td><wf:select property="user.officeId" name="userManagerCtrl">
    <wf:option value="1">总部</wf:option><wf:option value="2">贷款部</wf:option></wf:select></td></tr>
  <tr><td>hidden</td><td><wf:hidden property="tag" value="hidden value"/></td></tr>
  <tr><td>checkbox</td><td><wf:checkbox property="check" value="1"/></td></tr>
  <tr><td>radio</td><td><wf:radio property="choice" value="a"/> a <wf:radio property="choice" value="b"/> b</td></tr>
  <tr><td>advise</td><td><wf:advise rows="3" cols="40"/></td></tr>
  <tr><td>init</td><td><wf:init/></td></tr>
  <tr><td>availableActions</td><td><wf:availableActions/></td></tr>
</table>
<wf:submit property="submit" value="提交"/>
<wf:reset property="reset" value="重置"/>
<wf:button property="button" value="按钮" onclick="alert('按钮');"/>
</form>
<p><a href="<%= ctx %>/index.jsp">返回</a></p>
<%-- The tags and calls above read through a Hibernate session of this thread: close it. --%>
<% com.iss.inut.db.hibernate.HibernateSessionManager.closeSession(); %>
</body>
</html>

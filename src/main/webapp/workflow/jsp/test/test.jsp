<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/workflow.tld" prefix="wf" %>
<%@ page import="com.iss.inut.workflow.entity.po.OsWfdefine" %>
<% String ctx = request.getContextPath();
   if (session.getAttribute("sessionMng") == null) { response.sendRedirect(ctx + "/login.jsp"); return; } %>
<html>
<head><title>业务表单示例</title></head>
<body>
<h2>业务表单示例</h2>
<% if (request.getParameter("osentryId") == null || request.getAttribute("testCtrl") != null) {
       List defines = WorkflowManager.instance(ParamUtils.getLoginName(request)).getList(1, 100); %>
<%-- A new record (also after testCtrl.do deleted one): saved and its workflow started by testCtrl.do (addTestData); the button below
     starts the workflow from the form alone (userManager.do, doFormSubmit). --%>
<form name="testForm" action="<%= ctx %>/testCtrl.do" method="post">
<input type="hidden" name="operate" value="addTestData">
<input type="hidden" name="wfid" value="">
<script type="text/javascript">
function startFromForm(f) {
  f.action = '<%= ctx %>/userManager.do'; f.operate.value = 'doFormSubmit'; f.wfid.value = f.osentryId.value; f.submit();
}
</script>
<table>
  <tr><td>流程</td><td><select name="osentryId">
    <% for (int i = 0; i < defines.size(); i++) { OsWfdefine d = (OsWfdefine) defines.get(i); %>
    <option value="<%= d.getId() %>"><%= ResponseUtils.filter(d.getName()) %></option>
    <% } %>
  </select></td></tr>
  <tr><td>编号</td><td><input type="text" name="testEntity.sqNo"></td></tr>
  <tr><td>机构编号</td><td><input type="text" name="testEntity.sqInstno"></td></tr>
  <tr><td>机构名称</td><td><input type="text" name="testEntity.sqInstname"></td></tr>
  <tr><td>申请人</td><td><input type="text" name="testEntity.sqUser"></td></tr>
  <tr><td>总机构编号</td><td><input type="text" name="testEntity.sqZhinstno"></td></tr>
  <tr><td>总机构名称</td><td><input type="text" name="testEntity.sqZhinstname"></td></tr>
  <tr><td>业务类型</td><td><input type="text" name="testEntity.sqBank"></td></tr>
  <tr><td>开户日期（yyyy-MM-dd）</td><td><input type="text" name="testEntity.khDate"></td></tr>
  <tr><td>金额</td><td><input type="text" name="amount"></td></tr>
  <tr><td>备注</td><td><wf:text property="remark"/></td></tr>
  <tr><td>加急</td><td><wf:checkbox property="urgent" value="1"/></td></tr>
</table>
<wf:submit property="start" value="保存并启动流程"/>
<wf:button property="startForm" value="仅由表单启动流程"
  onclick="startFromForm(this.form);"/>
<wf:reset property="reset" value="重置"/>
</form>
<% } else { %>
<%-- A task of a workflow started from the form alone: done through userManager.do (doAction). --%>
<form name="testForm" action="<%= ctx %>/userManager.do" method="post">
<input type="hidden" name="operate" value="doAction">
<%@ include file="wfTask.jspf" %>
</form>
<% } %>
<p><a href="<%= ctx %>/index.jsp">返回</a></p>
<%-- The tags and calls above read through a Hibernate session of this thread: close it. --%>
<% com.iss.inut.db.hibernate.HibernateSessionManager.closeSession(); %>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.iss.inut.workflow.entity.po.*, com.iss.inut.workflow.webmanage.web.CurrentStepCtrl" %>
<%@ page import="com.iss.inut.config.BaseObjectFactory, com.iss.inut.workflow.constants.*, com.iss.inut.workflow.webmanage.bizlogic.CurrentStepBiz" %>
<%@ include file="common.jspf" %>
<% String ctx = request.getContextPath();
   CurrentStepCtrl form = (CurrentStepCtrl) request.getAttribute("currentStepCtrl");
   PageResult pr = (PageResult) request.getAttribute("pageResult");
   CurrentStepBiz stepBiz = (CurrentStepBiz) BaseObjectFactory.getBaseObject(CurrentStepBiz.class);
   String begin = form.getStrbegindate() == null ? "" : form.getStrbegindate();
   String end = form.getStrenddate() == null ? "" : form.getStrenddate(); %>
<html>
<head><title>待办任务</title></head>
<body>
<h2>待办任务</h2>
<p><a href="<%= ctx %>/index.jsp">主页</a></p>
<% if (pr == null) { %>
<p>动作已执行。</p>
<p><a href="<%= ctx %>/currentStep.do?operate=selectCurrentStepList">返回待办任务</a></p>
<% } else { %>
<form action="<%= ctx %>/currentStep.do" method="get">
  <input type="hidden" name="operate" value="selListByCondition">
  开始日期从 <input type="text" name="strbegindate" value="<%= h(begin) %>" size="10">
  到 <input type="text" name="strenddate" value="<%= h(end) %>" size="10"> (yyyy-MM-dd)
  <input type="submit" value="查询">
</form>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>实例</th><th>流程</th><th>步骤</th><th>开始时间</th><th>状态</th><th>表单</th><th>动作与意见</th></tr>
<% for (Iterator it = pr.getList().iterator(); it.hasNext();) {
       OsCurrentstep step = (OsCurrentstep) it.next();
       OsWfentry entry = step.getOsWfentry();
       // the business form's URL stored with the action that led to this step
       String url = "";
       for (Iterator ps = entry.getOsPropertysets().iterator(); ps.hasNext();) {
           OsPropertyset p = (OsPropertyset) ps.next();
           if ("osUrl".equals(p.getPropertyKey()) && p.getActionCode() == step.getActionCode() && p.getValueString() != null) url = p.getValueString();
       }
       // the actions available at this step, ordered by ispass
       Map inputs = new HashMap();
       inputs.put(Constants.WF_ISS_STEP, String.valueOf(step.getStepCode()));
       List actions = stepBiz.getAvailableActions(ParamUtils.getLoginName(request), entry.getId(), inputs); %>
  <tr>
    <td><%= entry.getId() %></td>
    <td><%= h(entry.getOsWfdefine().getName()) %></td>
    <td><%= h(step.getStepName()) %></td>
    <td><%= h(step.getStartDate()) %></td>
    <td><%= h(step.getStatus()) %></td>
    <td><a href="<%= ctx %>/currentStep.do?operate=toTransactionForm&amp;osentryId=<%= entry.getId() %>&amp;osActionId=<%= step.getActionCode() %>&amp;osStepId=<%= step.getStepCode() %>&amp;osTaskId=<%= step.getId() %>">打开表单</a></td>
    <td>
      <form action="<%= ctx %>/currentStep.do" method="post">
        <input type="hidden" name="operate" value="doAction">
        <input type="hidden" name="baseForward" value="currentstepList">
        <input type="hidden" name="osentryId" value="<%= entry.getId() %>">
        <input type="hidden" name="osStepId" value="<%= step.getStepCode() %>">
        <input type="hidden" name="osTaskId" value="<%= step.getId() %>">
        <input type="hidden" name="osUrl" value="<%= h(url) %>">
        <select name="osActionId">
<% for (Iterator as = actions.iterator(); as.hasNext();) {
       OsAction a = (OsAction) as.next(); %>
          <option value="<%= a.getCode() %>"><%= h(a.getName()) %></option>
<% } %>
        </select>
        <input type="text" name="osAdvise" size="20">
        <input type="submit" value="执行">
      </form>
    </td>
  </tr>
<% } %>
</table>
<%= pager(ctx + "/currentStep.do?operate=" + u(request.getParameter("operate")) + "&strbegindate=" + u(begin) + "&strenddate=" + u(end), pr) %>
<% } %>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="common.jspf" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult");
   // the conditions of this search (wf:... workflow fields, biz:... business properties), kept for paging
   StringBuffer query = new StringBuffer(ctx + "/wfSearch.do?operate=queryCurrentStepList");
   List bizKeys = new ArrayList();
   for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
       String name = (String) e.nextElement();
       if (name.startsWith("wf:") || name.startsWith("biz:")) query.append("&" + u(name) + "=" + u(request.getParameter(name)));
       if (name.startsWith("biz:")) bizKeys.add(name.substring(4));
   }
   String[][] wfFields = { { "wfname", "流程" }, { "stepname", "步骤" }, { "entryid", "实例" }, { "caller", "处理人" },
           { "startDate", "开始日期从（yyyy-MM-dd）" }, { "endDate", "开始日期到（yyyy-MM-dd）" }, { "status", "状态" } }; %>
<html>
<head><title>任务查询</title>
<script type="text/javascript">
  // a business property is sent as biz:NAME=VALUE
  function bizParam(f) {
    if (f.bizName.value != '') f.bizValue.name = 'biz:' + f.bizName.value;
    return true;
  }
</script>
</head>
<body>
<h2>任务查询</h2>
<p><a href="<%= ctx %>/index.jsp">主页</a></p>
<form action="<%= ctx %>/wfSearch.do" method="get" onsubmit="return bizParam(this)">
  <input type="hidden" name="operate" value="queryCurrentStepList">
  <table>
<% for (int i = 0; i < wfFields.length; i++) { %>
    <tr><td><%= wfFields[i][1] %></td><td><input type="text" name="wf:<%= wfFields[i][0] %>" value="<%= h(request.getParameter("wf:" + wfFields[i][0])) %>"></td></tr>
<% } %>
    <tr><td>业务属性</td><td><input type="text" name="bizName" size="10"> = <input type="text" name="bizValue"></td></tr>
  </table>
  <input type="submit" value="查询">
</form>
<% if (pr != null) { %>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>实例</th><th>流程</th><th>步骤</th><th>处理人</th><th>开始时间</th><th>状态</th>
<% for (Iterator k = bizKeys.iterator(); k.hasNext();) { %><th><%= h(k.next()) %></th><% } %>
  <th>表单</th></tr>
<% for (Iterator it = pr.getList().iterator(); it.hasNext();) {
       Map row = (Map) it.next(); %>
  <tr>
    <td><%= h(row.get("entryid")) %></td>
    <td><%= h(row.get("wfname")) %></td>
    <td><%= h(row.get("stepname")) %></td>
    <td><%= h(row.get("caller")) %></td>
    <td><%= h(row.get("startDate")) %></td>
    <td><%= h(row.get("status")) %></td>
<% for (Iterator k = bizKeys.iterator(); k.hasNext();) { %><td><%= h(row.get(k.next())) %></td><% } %>
    <td><a href="<%= ctx %>/currentStep.do?operate=toTransactionForm&amp;osentryId=<%= row.get("entryid") %>&amp;osActionId=<%= row.get("actioncode") %>&amp;osStepId=<%= row.get("stepcode") %>&amp;osTaskId=<%= row.get("taskid") %>">打开表单</a></td>
  </tr>
<% } %>
</table>
<%= pager(query.toString(), pr) %>
<% } %>
</body>
</html>

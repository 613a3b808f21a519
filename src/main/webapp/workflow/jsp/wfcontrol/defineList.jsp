<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult, java.net.URLEncoder" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>控制中心</title></head>
<body>
<h2>控制中心：流程定义</h2>
<p><a href="<%= ctx %>/WFCtrl.do?operate=selectAllUserLNList" target="_blank">用户</a> | <a href="<%= ctx %>/index.jsp">主页</a></p>
<table border="1">
  <tr><th>编号</th><th>名称</th><th>状态</th><th></th></tr>
  <logic:iterate id="define" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsWfdefine">
  <% String q = "&selectedDefineID=" + define.getId(); %>
  <tr>
    <td><bean:write name="define" property="id"/></td>
    <td><bean:write name="define" property="name"/></td>
    <td><%= define.getState().getMeaning() %></td>
    <td><a href="<%= ctx %>/WFCtrl.do?operate=showEntryList<%= q %>&selectedDefineName=<%= URLEncoder.encode(String.valueOf(define.getName()), "UTF-8") %>">实例</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=startUpDefine<%= q %>">启动实例</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=suspendDefine<%= q %>" onclick="return confirm('暂停该流程所有运行中的实例？')">暂停</a>
      | <a href="<%= ctx %>/WFCtrl.do?operate=stopDefine<%= q %>" onclick="return confirm('终止该流程的所有实例？')">终止</a></td>
  </tr>
  </logic:iterate>
</table>
<p>第 <%= pr.getPageNo() %> 页，共 <%= pr.getPageTotal() %> 页（<%= pr.getRecTotal() %> 个流程定义）
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/WFCtrl.do?operate=showDefineList&pageNo=<%= pr.getPageNo() - 1 %>">上一页</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/WFCtrl.do?operate=showDefineList&pageNo=<%= pr.getPageNo() + 1 %>">下一页</a><% } %></p>
</body>
</html>

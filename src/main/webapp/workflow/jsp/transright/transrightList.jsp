<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>权限委托</title></head>
<body>
<h2>权限委托</h2>
<p><a href="<%= ctx %>/transRight.do?operate=toaddTransForm">添加委托</a> | <a href="<%= ctx %>/index.jsp">主页</a></p>
<table border="1">
  <tr><th>编号</th><th>委托人</th><th>受托人</th><th>开始日期</th><th>结束日期</th><th>是否有效</th><th>录入人</th><th>录入日期</th><th></th></tr>
  <logic:iterate id="right" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsRighttransfer">
  <tr>
    <td><bean:write name="right" property="id"/></td>
    <td><bean:write name="right" property="srcname"/></td>
    <td><bean:write name="right" property="destname"/></td>
    <td><bean:write name="right" property="strbegindate"/></td>
    <td><bean:write name="right" property="strenddate"/></td>
    <td><%= right.getValid() == 1 ? "是" : "否" %></td>
    <td><bean:write name="right" property="opername"/></td>
    <td><bean:write name="right" property="strinputdate"/></td>
    <td><a href="<%= ctx %>/transRight.do?operate=toUpdateTransForm&selectedID=<%= right.getId() %>">编辑</a></td>
  </tr>
  </logic:iterate>
</table>
<p>第 <%= pr.getPageNo() %> 页，共 <%= pr.getPageTotal() %> 页（<%= pr.getRecTotal() %> 条委托）
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/transRight.do?operate=selectTransRightList&pageResult.pageNo=<%= pr.getPageNo() - 1 %>">上一页</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/transRight.do?operate=selectTransRightList&pageResult.pageNo=<%= pr.getPageNo() + 1 %>">下一页</a><% } %></p>
</body>
</html>

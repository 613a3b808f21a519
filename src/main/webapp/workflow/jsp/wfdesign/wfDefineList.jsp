<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>流程定义</title></head>
<body>
<h2>流程定义</h2>
<p><a href="<%= ctx %>/wfDefine.do?operate=design&ACTION=NEW">新建流程</a> | <a href="<%= ctx %>/index.jsp">主页</a></p>
<table border="1">
  <tr><th>编号</th><th>名称</th><th>作者</th><th>创建时间</th><th></th></tr>
  <logic:iterate id="define" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsWfdefine">
  <tr>
    <td><bean:write name="define" property="id"/></td>
    <td><bean:write name="define" property="name"/></td>
    <td><bean:write name="define" property="author"/></td>
    <td><%= define.getCreatedate() == null ? "" : define.getMyCreateDate() %></td>
    <td><a href="<%= ctx %>/wfDefine.do?operate=design&ACTION=EDIT&WFID=<%= define.getId() %>">设计</a>
      | <a href="<%= ctx %>/wfDefine.do?operate=design&ACTION=TEMPLATE&WFID=<%= define.getId() %>">以此为模板新建</a>
      | <a href="<%= ctx %>/workflow/jsp/wfdesign/wfPreview.jsp?WFID=<%= define.getId() %>">预览</a>
      | <a href="<%= ctx %>/wfDefine.do?operate=layout&WFID=<%= define.getId() %>">布局 XML</a>
      | <a href="<%= ctx %>/wfDefine.do?operate=delete&WFID=<%= define.getId() %>" onclick="return confirm('删除该流程定义？')">删除</a></td>
  </tr>
  </logic:iterate>
</table>
<p>第 <%= pr.getPageNo() %> 页，共 <%= pr.getPageTotal() %> 页（<%= pr.getRecTotal() %> 个流程定义）
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList&pageResult.pageNo=<%= pr.getPageNo() - 1 %>">上一页</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList&pageResult.pageNo=<%= pr.getPageNo() + 1 %>">下一页</a><% } %></p>
</body>
</html>

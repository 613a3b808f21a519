<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.base.PageResult" %>
<% String ctx = request.getContextPath();
   PageResult pr = (PageResult) request.getAttribute("pageResult"); %>
<html>
<head><title>Workflow definitions</title></head>
<body>
<h2>Workflow definitions</h2>
<p><a href="<%= ctx %>/wfDefine.do?operate=design&ACTION=NEW">New workflow</a> | <a href="<%= ctx %>/index.jsp">Home</a></p>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>Author</th><th>Created</th><th></th></tr>
  <logic:iterate id="define" name="pageResult" property="list" type="com.iss.inut.workflow.entity.po.OsWfdefine">
  <tr>
    <td><bean:write name="define" property="id"/></td>
    <td><bean:write name="define" property="name"/></td>
    <td><bean:write name="define" property="author"/></td>
    <td><%= define.getCreatedate() == null ? "" : define.getMyCreateDate() %></td>
    <td><a href="<%= ctx %>/wfDefine.do?operate=design&ACTION=EDIT&WFID=<%= define.getId() %>">Design</a>
      | <a href="<%= ctx %>/wfDefine.do?operate=design&ACTION=TEMPLATE&WFID=<%= define.getId() %>">New from this</a>
      | <a href="<%= ctx %>/workflow/jsp/wfdesign/wfPreview.jsp?WFID=<%= define.getId() %>">Preview</a>
      | <a href="<%= ctx %>/wfDefine.do?operate=layout&WFID=<%= define.getId() %>">Layout XML</a>
      | <a href="<%= ctx %>/wfDefine.do?operate=delete&WFID=<%= define.getId() %>" onclick="return confirm('Delete this workflow definition?')">Delete</a></td>
  </tr>
  </logic:iterate>
</table>
<p>Page <%= pr.getPageNo() %> of <%= pr.getPageTotal() %> (<%= pr.getRecTotal() %> definitions)
<% if (pr.getPageNo() > 1) { %> <a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList&pageResult.pageNo=<%= pr.getPageNo() - 1 %>">Previous</a><% } %>
<% if (pr.getPageNo() < pr.getPageTotal()) { %> <a href="<%= ctx %>/wfDefine.do?operate=selectWfDefineList&pageResult.pageNo=<%= pr.getPageNo() + 1 %>">Next</a><% } %></p>
</body>
</html>

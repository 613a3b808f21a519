<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.workflow.entity.po.OsForms" %>
<% String ctx = request.getContextPath();
   OsForms f = (OsForms) request.getAttribute("formEntity"); %>
<html>
<head><title>Form <bean:write name="formEntity" property="name"/></title></head>
<body>
<h2>Form <bean:write name="formEntity" property="name"/></h2>
<form action="<%= ctx %>/FormCtrl.do" method="post">
  <input type="hidden" name="operate" value="updateForm">
  <input type="hidden" name="selectedID" value="<%= f.getId() %>">
  <table>
    <tr><td>Name</td><td><input type="text" name="selectedName" value="<bean:write name="formEntity" property="name"/>"></td></tr>
    <tr><td>Description</td><td><input type="text" name="selectedDescription" size="60" value="<bean:write name="formEntity" property="description"/>"></td></tr>
  </table>
  <input type="submit" value="Save form">
</form>
<h3>Elements</h3>
<p><a href="<%= ctx %>/FormCtrl.do?operate=toAddElement&selectedID=<%= f.getId() %>">Add an element</a></p>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>Element (page field)</th><th></th></tr>
  <logic:iterate id="el" name="formEntity" property="osFormelementses" type="com.iss.inut.workflow.entity.po.OsFormelements">
  <tr>
    <td><bean:write name="el" property="id"/></td>
    <td><bean:write name="el" property="name"/></td>
    <td><bean:write name="el" property="element"/></td>
    <td><a href="<%= ctx %>/FormCtrl.do?operate=toEditElement&selectedID=<%= f.getId() %>&selectedElementID=<%= el.getId() %>">Edit</a>
      | <a href="<%= ctx %>/FormCtrl.do?operate=deleteElement&selectedID=<%= f.getId() %>&selectedElementID=<%= el.getId() %>" onclick="return confirm('Delete this element?')">Delete</a></td>
  </tr>
  </logic:iterate>
</table>
<p><a href="<%= ctx %>/FormCtrl.do?operate=toDefault">Back to the forms</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<% String ctx = request.getContextPath();
   boolean edit = "EDIT".equals(request.getAttribute("FLAG")); %>
<html>
<head><title><%= edit ? "Edit an element" : "Add an element" %></title></head>
<body>
<h2><%= edit ? "Edit an element" : "Add an element" %></h2>
<form action="<%= ctx %>/FormCtrl.do" method="post">
  <input type="hidden" name="operate" value="<%= edit ? "editElement" : "addElement" %>">
  <input type="hidden" name="selectedID" value="<bean:write name="formCtrl" property="selectedID"/>">
  <input type="hidden" name="selectedElementID" value="<bean:write name="selectedElementID"/>">
  <table>
    <tr><td>Name</td><td><input type="text" name="selectedElementName" value="<bean:write name="selectedElementName"/>"></td></tr>
    <tr><td>Element (page field)</td><td><input type="text" name="selectedElementElement" value="<bean:write name="selectedElementElement"/>"></td></tr>
  </table>
  <input type="submit" value="Save">
</form>
<p><a href="<%= ctx %>/FormCtrl.do?operate=elementList&selectedID=<bean:write name="formCtrl" property="selectedID"/>">Back to the elements</a></p>
</body>
</html>

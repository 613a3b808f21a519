<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.workflow.constants.StringUtil" %>
<% String ctx = request.getContextPath();
   String defineId = (String) request.getAttribute("selectedDefineID"); %>
<html>
<head><title>Control centre: trace</title></head>
<body>
<h2>Trace of entry <bean:write name="wfControlCtrl" property="selectedEntryID"/></h2>
<table border="1">
  <tr><th>Step</th><th>Owner</th><th>Done by</th><th>Status</th><th>Started</th><th>Finished</th></tr>
  <logic:iterate id="step" name="steplist" type="com.iss.inut.workflow.entity.po.AbstractStep">
  <tr>
    <td><bean:write name="step" property="stepName"/></td>
    <td><bean:write name="step" property="owner"/></td>
    <td><bean:write name="step" property="callerName"/></td>
    <td><bean:write name="step" property="status"/></td>
    <td><%= StringUtil.formatDate(step.getStartDate(), "yyyy-MM-dd HH:mm") %></td>
    <td><%= StringUtil.formatDate(step.getFinishDate(), "yyyy-MM-dd HH:mm") %></td>
  </tr>
  </logic:iterate>
</table>
<p><a href="<%= ctx %>/WFCtrl.do?operate=showEntryList&selectedDefineID=<%= defineId %>">Back to the entries</a></p>
</body>
</html>

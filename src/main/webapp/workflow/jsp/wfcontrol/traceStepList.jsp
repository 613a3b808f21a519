<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.iss.inut.workflow.constants.StringUtil" %>
<% String ctx = request.getContextPath();
   String defineId = (String) request.getAttribute("selectedDefineID"); %>
<html>
<head><title>控制中心：跟踪</title></head>
<body>
<h2>实例 <bean:write name="wfControlCtrl" property="selectedEntryID"/> 的跟踪</h2>
<table border="1">
  <tr><th>步骤</th><th>所有者</th><th>处理人</th><th>状态</th><th>开始时间</th><th>完成时间</th></tr>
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
<p><a href="<%= ctx %>/WFCtrl.do?operate=showEntryList&selectedDefineID=<%= defineId %>">返回实例列表</a></p>
</body>
</html>

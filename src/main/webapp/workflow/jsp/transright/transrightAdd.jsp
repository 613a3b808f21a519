<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ page import="com.iss.inut.workflow.entity.po.OsRighttransfer, com.iss.inut.workflow.webmanage.web.TransRightCtrl" %>
<% String ctx = request.getContextPath();
   OsRighttransfer right = ((TransRightCtrl) request.getAttribute("transRightCtrl")).getRighttransferEntity();
   boolean edit = right.getId() != 0; %>
<html>
<head><title><%= edit ? "编辑委托" : "添加委托" %></title>
<script type="text/javascript">
function pickUser(which) {
  window.open('<%= ctx %>/transRight.do?operate=selectAllUserLNList&user=' + which, 'pickUser', 'width=500,height=400');
  return false;
}
</script>
</head>
<body>
<h2><%= edit ? "编辑委托" : "添加委托" %></h2>
<form name="transRightForm" action="<%= ctx %>/transRight.do" method="post">
  <input type="hidden" name="operate" value="<%= edit ? "updateTransForm" : "addTransForm" %>">
  <% if (edit) { %><input type="hidden" name="righttransferEntity.id" value="<%= right.getId() %>"><% } %>
  <table>
    <tr><td>委托人</td><td>
      <input type="hidden" name="righttransferEntity.srcid" value="<bean:write name="transRightCtrl" property="righttransferEntity.srcid"/>">
      <input type="text" name="righttransferEntity.srcname" readonly value="<bean:write name="transRightCtrl" property="righttransferEntity.srcname"/>">
      <a href="#" onclick="return pickUser('src')">选择</a></td></tr>
    <tr><td>受托人</td><td>
      <input type="hidden" name="righttransferEntity.destid" value="<bean:write name="transRightCtrl" property="righttransferEntity.destid"/>">
      <input type="text" name="righttransferEntity.destname" readonly value="<bean:write name="transRightCtrl" property="righttransferEntity.destname"/>">
      <a href="#" onclick="return pickUser('dest')">选择</a></td></tr>
    <tr><td>开始日期（yyyy-MM-dd）</td><td><input type="text" name="righttransferEntity.strbegindate" value="<bean:write name="transRightCtrl" property="righttransferEntity.strbegindate"/>"></td></tr>
    <tr><td>结束日期（yyyy-MM-dd）</td><td><input type="text" name="righttransferEntity.strenddate" value="<bean:write name="transRightCtrl" property="righttransferEntity.strenddate"/>"></td></tr>
    <tr><td>是否有效</td><td><select name="righttransferEntity.valid">
      <option value="1"<%= right.getValid() == 1 || !edit ? " selected" : "" %>>是</option>
      <option value="0"<%= right.getValid() != 1 && edit ? " selected" : "" %>>否</option>
    </select></td></tr>
  </table>
  <input type="submit" value="保存">
</form>
<p><a href="<%= ctx %>/transRight.do?operate=selectTransRightList">返回委托列表</a></p>
</body>
</html>

<%@ include file="transrightAdd.jsp" %>

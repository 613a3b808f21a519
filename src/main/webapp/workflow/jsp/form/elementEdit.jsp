<%@ include file="elementAdd.jsp" %>

<%@ page contentType="text/html; charset=UTF-8" %><html><body>itreasury-loan</body></html>

<%@ page contentType="text/html; charset=UTF-8" %><html>
<head><title>工作流设计</title></head>
<body>
<p>该流程还有未结束的实例，不能修改流程定义。</p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>

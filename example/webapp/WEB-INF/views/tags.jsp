<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="lucia" uri="/lucia-webs" %>
<!DOCTYPE html>
<html>
<head><title>Lucia Webs tags</title></head>
<body>
<p id="mask"><lucia:mask value="${greeting}"/></p>
</body>
</html>

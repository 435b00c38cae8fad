<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="lucia" uri="/lucia-webs" %>
<!DOCTYPE html>
<html>
<head><title>Lucia Webs tags</title></head>
<body>
<p id="mask"><lucia:mask value="${greeting}"/></p>
<p id="mask-options"><lucia:mask value="${greeting}" expose="5" ofPattern="[a-z]" hiddenBy="#"/></p>
<p id="mask-email"><lucia:maskEmail value="${email}"/></p>
<p id="mask-email-options"><lucia:maskEmail value="${email}" expose="1" ofPattern="[a-z]" hiddenBy="-"/></p>
<p id="currency"><lucia:currency value="${amount}"/></p>
<p id="currency-code"><lucia:currency value="${amount}" code="USD"/></p>
<p id="currency-pattern"><lucia:currency value="${amount}" code="CAD" pattern="{{v}} {{s}} ({{S}})"/></p>
<p id="date"><lucia:date value="${day}"/></p>
<p id="date-pattern"><lucia:date value="${day}" pattern="dd/MM/uuuu"/></p>
<p id="datetime"><lucia:datetime value="${moment}"/></p>
<p id="datetime-pattern"><lucia:datetime value="${moment}" pattern="uuuu-MM-dd'T'HH:mmXXX"/></p>
<p id="time"><lucia:time value="${time}"/></p>
<p id="absent"><lucia:mask value="${none}"/><lucia:maskEmail value="${none}"/><lucia:currency value="${none}" code="USD"/><lucia:date value="${none}"/><lucia:datetime value="${none}"/><lucia:time value="${none}"/></p>
</body>
</html>

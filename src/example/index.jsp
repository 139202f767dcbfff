<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://cj.com/currency" prefix="cj" %>
<html><body>
<p>Request locale: <cj:currency positiveColor="green" negativeColor="red">${param.amount}</cj:currency></p>
<cj:currency id="german" locale="<%= java.util.Locale.GERMANY %>">${param.amount}</cj:currency>
<p>German: <%= german %></p>
</body></html>

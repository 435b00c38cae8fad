/*
 * Copies the userToken request parameter into the handshake attributes, and later reads it back
 * from an open session's attribute map under that same key.
 */
package cymevex.lucia.webs.websocket;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.socket.WebSocketSession;

public abstract class UWebSockets {

    public static void handshake(HttpServletRequest request, Map<String, Object> attributes) {
        attributes.put("userToken", request.getParameter("userToken"));
    }

    public static String findUserToken(WebSocketSession session) {
        return (String) session.getAttributes().get("userToken");
    }

}

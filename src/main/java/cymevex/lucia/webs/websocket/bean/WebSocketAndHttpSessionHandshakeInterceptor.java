/*
 * During the handshake, puts the userToken query parameter into the WebSocket session attributes,
 * then lets the parent interceptor copy HTTP session attributes and decide whether to proceed.
 */
package cymevex.lucia.webs.websocket.bean;

import java.util.Map;

import cymevex.lucia.webs.websocket.UWebSockets;

import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.support.HttpSessionHandshakeInterceptor;

public class WebSocketAndHttpSessionHandshakeInterceptor extends HttpSessionHandshakeInterceptor {

    @Override
    public boolean beforeHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
            Map<String, Object> attributes) throws Exception {

        // The cast needs a servlet-backed request, and any other kind makes it throw
        // ClassCastException.
        UWebSockets.handshake(((ServletServerHttpRequest) request).getServletRequest(), attributes);
        return super.beforeHandshake(request, response, wsHandler, attributes);
    }
}

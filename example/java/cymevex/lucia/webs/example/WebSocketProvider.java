/*
 * Binds the library's websocket support to the example's Member and UserAccess entities.
 */
package cymevex.lucia.webs.example;

import cymevex.lucia.webs.example.model.Member;
import cymevex.lucia.webs.example.model.UserAccess;
import cymevex.lucia.webs.websocket.bean.BaseWebSocketProvider;

public class WebSocketProvider extends BaseWebSocketProvider<Member, UserAccess> {
}

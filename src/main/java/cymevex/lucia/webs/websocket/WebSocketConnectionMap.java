/*
 * Keeps registered WebSocket sessions both grouped by member id and in one flat list of every
 * session. add puts a session into both, remove and closeAndRemove take it out again,
 * findByMemberId serves per-member sends and findAll serves broadcasts. The map is concurrent and
 * every list is synchronized, so connection threads can register and drop sessions at the same
 * time.
 */
package cymevex.lucia.webs.websocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketSession;

public class WebSocketConnectionMap extends ConcurrentHashMap<Long, List<WebSocketSession>> {

    private static final long serialVersionUID = -1367437666809768622L;

    private List<WebSocketSession> connections = Collections.synchronizedList(new ArrayList<>());

    public void add(Long memberId, WebSocketSession session) {
        // computeIfAbsent creates a member's list only once, so a second session for the same
        // member joins the existing list.
        List<WebSocketSession> sessions = computeIfAbsent(memberId, id -> Collections.synchronizedList(new ArrayList<>()));
        sessions.add(session);
        connections.add(session);
    }

    public List<WebSocketSession> findByMemberId(Long memberId) {
        List<WebSocketSession> sessions;
        if (containsKey(memberId)) {
            sessions = get(memberId);
        } else {
            // An unknown member gets a fresh empty list that is not stored, so adding to it
            // changes nothing in the map.
            sessions = new ArrayList<>();
        }
        return sessions;
    }

    public List<WebSocketSession> findAll() {
        return connections;
    }

    public void remove(WebSocketSession session) {
        // Every member's list is scanned because the session's owner is not recorded; a member
        // whose last session leaves keeps an empty list in the map.
        for (Long memberId : keySet()) {
            get(memberId).remove(session);
            connections.remove(session);
        }
    }

    public void closeAndRemove(String userToken, CloseStatus status) {
        List<WebSocketSession> sessions = new ArrayList<>();
        // The copy is taken under the list's lock, so sessions opening or closing meanwhile do not
        // break the search.
        for (WebSocketSession session : new ArrayList<>(connections)) {
            // userToken must be non-null because equals is called on it, and a session without a
            // token attribute never matches.
            if (userToken.equals(UWebSockets.findUserToken(session))) {
                sessions.add(session);
            }
        }
        for (WebSocketSession session : sessions) {
            if (session.isOpen()) {
                try {
                    session.close(status);
                } catch (IOException e) {
                    // ignored, the session is removed below anyway
                }
            }
            remove(session);
        }
    }
}

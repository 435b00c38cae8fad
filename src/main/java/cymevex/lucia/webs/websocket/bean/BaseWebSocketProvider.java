package cymevex.lucia.webs.websocket.bean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.auth.BaseUserAccess;
import cymevex.lucia.webs.websocket.UWebSockets;
import cymevex.lucia.webs.websocket.WebSocketConnectionMap;
import cymevex.lucia.webs.websocket.WebSocketPayload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.scheduling.annotation.Async;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.TextWebSocketHandler;

public abstract class BaseWebSocketProvider<M extends BaseMember, U extends BaseUserAccess<M>>
                       extends TextWebSocketHandler {

    private static final Logger log = LoggerFactory.getLogger(BaseWebSocketProvider.class);
    /**
     * 4101 and 4102 fall in the 4000–4999 range that RFC 6455 leaves for application use.
     */
    private static final CloseStatus CLOSE_STATUS_UNAUTHENTICATED = new CloseStatus(4101).withReason("Unauthenticated");
    private static final CloseStatus CLOSE_STATUS_ACCESS_CLOSED = new CloseStatus(4102).withReason("Access Closed");

    @Autowired
    private JpaRepository<U, String> userAccessRepository;
    private WebSocketConnectionMap connections = new WebSocketConnectionMap();

    public void close(String userToken) {
        connections.closeAndRemove(userToken, CLOSE_STATUS_ACCESS_CLOSED);
    }

    @Override
    public void afterConnectionEstablished(WebSocketSession session) throws Exception {
        super.afterConnectionEstablished(session);
        // The token comes from the handshake attribute; without one (findById rejects null) there
        // is no record. A missing record or an unauthenticated one closes the session, and it is
        // never registered.
        String userToken = UWebSockets.findUserToken(session);
        U userAccess = (userToken != null) ? userAccessRepository.findById(userToken).orElse(null) : null;
        if (userAccess == null || !userAccess.isAuthenticated()) {
            session.close(CLOSE_STATUS_UNAUTHENTICATED);
        } else {
            // Only authenticated sessions are added, keyed by the performer's id.
            connections.add(userAccess.getPerformer().getId(), session);
        }
    }

    @Override
    public void afterConnectionClosed(WebSocketSession session, CloseStatus status) throws Exception {
        super.afterConnectionClosed(session, status);
        connections.remove(session);
    }

    @Override
    protected void handleTextMessage(WebSocketSession session, TextMessage message) throws Exception {
        // A null result is answered with a "parsing" error to the sender alone.
        WebSocketPayload payload = WebSocketPayload.parse(message.getPayload());
        if (payload == null) {
            synchronized (session) {
                session.sendMessage(buildMessage(WebSocketPayload.Error.newError("parsing", message.getPayload())));
            }
        } else {
            handleReceivedWebSocketPayload(session, payload);
        }
    }

    /**
     * Default does nothing. Subclasses override it to act on incoming payloads.
     */
    protected void handleReceivedWebSocketPayload(WebSocketSession session, WebSocketPayload payload) {}

    @Override
    public void handleTransportError(WebSocketSession session, Throwable exception) throws Exception {
        log.error("#### WebSocketTransportError: {}", exception.getLocalizedMessage());
    }

    /**
     * Targets the member's sessions when memberId is set, and otherwise every open connection. The
     * sessions are copied first under the list's lock, so connections opening or closing meanwhile
     * do not break the loop. A failed send is logged and the loop goes on with the remaining
     * sessions.
     */
    @Async
    public void send(WebSocketPayload payload) {
        TextMessage message = buildMessage(payload);
        List<WebSocketSession> sessions;
        Long memberId = payload.getParticipant().getMemberId();
        if (memberId != null) {
            sessions = connections.findByMemberId(memberId);
        } else {
            sessions = connections.findAll();
        }
        for (WebSocketSession session : new ArrayList<>(sessions)) {
            try {
                if (session.isOpen()) {
                    // The container refuses a message while another thread's message to the same
                    // session is being written, so the sends to one session take turns.
                    synchronized (session) {
                        session.sendMessage(message);
                    }
                }
            } catch (IOException e) {
                log.error("#### WebSocketSendError: {}", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Calls send(payload) on this object directly, not through the Spring proxy. Each payload is
     * therefore sent in turn on this same async thread.
     */
    @Async
    public void send(List<WebSocketPayload> payloads) {
        for (WebSocketPayload payload : payloads) {
            send(payload);
        }
    }

    private TextMessage buildMessage(WebSocketPayload payload) {
        return new TextMessage(payload.toJson());
    }
}

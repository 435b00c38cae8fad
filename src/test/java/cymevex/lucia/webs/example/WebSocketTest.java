/*
 * Connects real WebSocket clients to the example server's /ws endpoint with tokens from saved
 * accesses, and checks that payloads pushed through WebSocketProvider reach the right sessions.
 * connect collects each complete text message into a queue and records the close status in a
 * future. Client.answer sends a text and parses the next message received. Before pushing
 * payloads, each test sends one text and waits for its reply, so the server has already handled a
 * message on that session. The last tests cover JSON round trips and refusal of tokens without an
 * open access.
 */
package cymevex.lucia.webs.example;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;

import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.example.model.Member;
import cymevex.lucia.webs.example.model.UserAccess;
import cymevex.lucia.webs.example.repository.MemberRepository;
import cymevex.lucia.webs.example.repository.UserAccessRepository;
import cymevex.lucia.webs.security.permission.Authority;
import cymevex.lucia.webs.websocket.WebSocketPayload;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebSocketTest {
	private static WebSocketProvider provider;

	/**
	 * next waits up to five seconds and returns null on timeout, so a lost message fails its
	 * assertion instead of hanging the test.
	 */
	private record Client(WebSocket socket, BlockingQueue<String> texts, CompletableFuture<Integer> closed) {
		String next() throws InterruptedException {
			return texts.poll(5, SECONDS);
		}

		WebSocketPayload answer(String text) throws Exception {
			socket.sendText(text, true).get(5, SECONDS);
			// Takes whatever text is queued next as the reply, so it is used only while no pushed
			// payload is pending.
			return WebSocketPayload.parse(next());
		}
	}

	@BeforeAll
	static void start() {
		ExampleTestServer.url("/");
		provider = InstanceContext.getContext().getBean(WebSocketProvider.class);
	}

	@Test
	void aPayloadForAMemberReachesItsSession() throws Exception {
		UserAccess access = openAccess("ws-one");
		Client client = connect(access.getId());
		// The reply is an error payload and is ignored; only waiting for it matters.
		client.answer("registered?");
		provider.send(payload(access.getPerformer().getId(), "hi"));
		assertEquals("hi", text(client.next()));
	}

	@Test
	void concurrentSendsToOneSessionAllArrive() throws Exception {
		UserAccess access = openAccess("ws-busy");
		Client client = connect(access.getId());
		client.answer("registered?");
		// Twenty quick sends to one session; collecting them into a set of size 20 shows every
		// distinct text arrived.
		for (int i = 0; i < 20; i++) provider.send(payload(access.getPerformer().getId(), "n" + i));
		Set<Object> texts = new HashSet<>();
		for (int i = 0; i < 20; i++) texts.add(text(client.next()));
		assertEquals(20, texts.size());
	}

	@Test
	void sendReachesTheMembersSessionsOrAllUntilAnAccessIsClosed() throws Exception {
		UserAccess first = openAccess("ws-a"), other = openAccess("ws-b");
		// A second access for the same member gives that member two sessions, while other belongs
		// to a different member.
		UserAccess second = InstanceContext.getContext().getBean(UserAccessRepository.class).save(UserAccess.newInstance(first.getPerformer(), false));
		Client a1 = connect(first.getId()), a2 = connect(second.getId()), b = connect(other.getId());
		// Text that is not a payload gets an error payload back, holding the raw text under
		// payload.
		WebSocketPayload parsing = a1.answer("not a payload");
		assertAll(() -> assertEquals("parsing", parsing.getError()), () -> assertEquals("not a payload", parsing.getData().get("payload")),
				() -> assertEquals("parsing", a2.answer("{").getError()), () -> assertEquals("parsing", b.answer("[]").getError()));
		// Addressed to first's member, this reaches a1 and a2; b's next text being all shows b did
		// not receive it.
		provider.send(payload(first.getPerformer().getId(), "member"));
		assertAll(() -> assertEquals("member", text(a1.next())), () -> assertEquals("member", text(a2.next())));
		// A payload with no participant goes to every open session.
		provider.send(payload(null, "all"));
		assertAll(() -> assertEquals("all", text(a1.next())), () -> assertEquals("all", text(a2.next())), () -> assertEquals("all", text(b.next())));
		// Closing by access id ends a1's session with status 4102, and later broadcasts reach only
		// the others while a1's queue stays empty.
		provider.close(first.getId());
		assertEquals(4102, a1.closed.get(5, SECONDS));
		provider.send(payload(null, "after"));
		assertAll(() -> assertEquals("after", text(a2.next())), () -> assertEquals("after", text(b.next())), () -> assertNull(a1.texts.poll()));
	}

	@Test
	void payloadsRoundTripThroughJson() {
		WebSocketPayload.Builder builder = new WebSocketPayload.Builder();
		// Two participants build two payloads that share the data and the published time.
		builder.addParticipant(7L, "room");
		builder.addParticipant("lobby");
		builder.addData("n", 1);
		List<WebSocketPayload> built = builder.build();
		WebSocketPayload room = WebSocketPayload.parse(built.get(0).toJson()), lobby = WebSocketPayload.parse(built.get(1).toJson());
		WebSocketPayload error = WebSocketPayload.parse(WebSocketPayload.Error.newError("parsing", "raw").toJson());
		// The JSON keeps published only to the second, so the parsed value is compared with the
		// truncated original. A builder with no participant still builds one payload, with no
		// member id.
		assertAll(() -> assertEquals(built.get(0).getPublished(), built.get(1).getPublished()),
				() -> assertEquals(built.get(0).getPublished().truncatedTo(ChronoUnit.SECONDS).toInstant(), room.getPublished().toInstant()),
				() -> assertEquals(List.of(7L, "room", 1), List.of(room.getParticipant().getMemberId(), room.getParticipant().getChannel(), room.getData().get("n"))),
				() -> assertNull(lobby.getParticipant().getMemberId()), () -> assertEquals("lobby", lobby.getParticipant().getChannel()),
				() -> assertEquals(List.of("parsing", "raw"), List.of(error.getError(), error.getData().get("payload"))),
				() -> assertNull(error.getParticipant().getMemberId()), () -> assertNotNull(error.getPublished()),
				() -> assertNull(new WebSocketPayload.Builder().build().get(0).getParticipant().getMemberId()));
	}

	@Test
	void connectionsWithoutAnOpenUserAccessCloseWith4101() throws Exception {
		// An access that was closed and saved before connecting is refused like a missing or
		// unknown token, each ending with 4101.
		UserAccess closed = openAccess("ws-closed");
		closed.close();
		InstanceContext.getContext().getBean(UserAccessRepository.class).save(closed);
		assertAll(() -> assertEquals(4101, connect(null).closed.get(5, SECONDS)), () -> assertEquals(4101, connect("unknown").closed.get(5, SECONDS)),
				() -> assertEquals(4101, connect(closed.getId()).closed.get(5, SECONDS)));
	}

	private static WebSocketPayload payload(Long memberId, String text) {
		WebSocketPayload.Builder builder = new WebSocketPayload.Builder();
		// A null member adds no participant, which makes the payload a broadcast.
		if (memberId != null) builder.addParticipant(memberId);
		builder.addData("text", text);
		return builder.build().get(0);
	}

	private static Object text(String json) {
		return WebSocketPayload.parse(json).getData().get("text");
	}

	private static UserAccess openAccess(String username) throws Exception {
		Member member = InstanceContext.getContext().getBean(MemberRepository.class).save(Member.newInstance(username, "Name", Authority.MEMBER, "secret"));
		return InstanceContext.getContext().getBean(UserAccessRepository.class).save(UserAccess.newInstance(member, false));
	}

	private static Client connect(String userToken) throws Exception {
		BlockingQueue<String> texts = new LinkedBlockingQueue<>();
		CompletableFuture<Integer> closed = new CompletableFuture<>();
		// Replacing http with ws turns the server URL into a WebSocket URL, and the token travels
		// as a query parameter.
		WebSocket socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(ExampleTestServer.url("/ws").replace("http", "ws")
				+ (userToken != null ? "?userToken=" + userToken : "")), new WebSocket.Listener() {
			// Joins the fragments of one message until last is true, then queues the whole text
			// and clears the buffer for the next message.
			private final StringBuilder text = new StringBuilder();

			@Override
			public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
				text.append(data);
				if (last) {
					texts.add(text.toString());
					text.setLength(0);
				}
				// Requests the next message; without it the listener would receive nothing more
				// after this one.
				socket.request(1);
				return null;
			}

			@Override
			public CompletionStage<?> onClose(WebSocket socket, int status, String reason) {
				closed.complete(status);
				return null;
			}
		}).get(5, SECONDS);
		return new Client(socket, texts, closed);
	}
}

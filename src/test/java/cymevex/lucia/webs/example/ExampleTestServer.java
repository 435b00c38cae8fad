/*
 * Lazily starts a single example Tomcat, then builds and sends `java.net.http` requests against
 * it. Checked failures are rethrown as `IllegalStateException`, so callers, including lambdas,
 * need no throws clause.
 */
package cymevex.lucia.webs.example;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.catalina.startup.Tomcat;

/**
 * Starts the example once per test JVM on a free port and speaks HTTP to it.
 */
public final class ExampleTestServer {
	private static Tomcat tomcat;
	private static final HttpClient client = HttpClient.newHttpClient();

	/**
	 * Synchronized so that concurrent first calls start only one server. Port 0 lets the system
	 * pick a free port, which is read back from the connector for every URL.
	 */
	public static synchronized String url(String path) {
		try {
			if (tomcat == null) tomcat = ExampleServer.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return "http://localhost:" + tomcat.getConnector().getLocalPort() + path;
	}

	public static HttpRequest.Builder request(String path) {
		return HttpRequest.newBuilder(URI.create(url(path)));
	}

	public static HttpResponse<String> send(HttpRequest.Builder request) {
		try {
			return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Builds and starts an embedded Tomcat that serves example/webapp at the root path; main then
 * prints the bound port and blocks until the server stops. start finishes all setup before
 * tomcat.start(), and callers read the port from the Tomcat it returns.
 */
package cymevex.lucia.webs.example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Starts the example application, example/webapp, on embedded Tomcat with naming enabled, so that
 * META-INF/context.xml gives the container variables. The port is 8080, or the first argument.
 */
public class ExampleServer {

	public static void main(String[] args) throws Exception {
		// A non-numeric first argument makes parseInt throw before anything starts.
		Tomcat tomcat = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Example started: http://localhost:" + tomcat.getConnector().getLocalPort() + "/tags");
		tomcat.getServer().await();
	}

	/**
	 * Port 0 takes a free port; getConnector().getLocalPort() tells which.
	 */
	public static Tomcat start(int port) throws LifecycleException, IOException {
		Tomcat tomcat = new Tomcat();
		// Each start gets a fresh temporary base directory, so separate runs or tests do not share
		// Tomcat's work files.
		tomcat.setBaseDir(Files.createTempDirectory("example-tomcat").toString());
		tomcat.setPort(port);
		// Called only for its side effect: embedded Tomcat creates its default connector here, on
		// the port set just above.
		tomcat.getConnector();
		tomcat.enableNaming();
		// Under mvn exec:java the system class loader holds only Maven, not Tomcat or the example.
		tomcat.getServer().setParentClassLoader(ExampleServer.class.getClassLoader());
		// The folder is resolved against the working directory, so the server must be launched
		// from the project root.
		Context context = tomcat.addWebapp("", new File("example/webapp").getAbsolutePath());
		// The tag library lies in a classes folder while the library is not yet a jar.
		((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
		((StandardJarScanner) context.getJarScanner()).setScanManifest(false);
		tomcat.start();
		return tomcat;
	}
}

/*
 * Holds the SMTP host and port for the mail sender, read from container variables when the base
 * class calls configure. The getters return whatever configure last stored.
 */
package cymevex.lucia.webs.example;

import javax.naming.InitialContext;
import javax.servlet.ServletContext;

import cymevex.lucia.webs.BaseConfiguration;

/**
 * The example's configuration: the common container variables under "example/", and the SMTP
 * server the mail sender uses.
 */
public class ExampleConfiguration extends BaseConfiguration {
	private String smtpHost;
	private int smtpPort;

	@Override
	protected void configure(ServletContext servletContext, InitialContext initialContext) {
		this.smtpHost = this.readContainerVariable("smtpHost", initialContext);
		// A port that is not a decimal integer makes parseInt throw NumberFormatException, which
		// stops configure.
		this.smtpPort = Integer.parseInt(this.readContainerVariable("smtpPort", initialContext));
	}

	@Override
	protected String getJndiEnvVariablePrefixAndSlash() {
		// The names "smtpHost" and "smtpPort" above are looked up under this prefix, as is the
		// "example/deployment" name the controller reads.
		return "example/";
	}

	public String getSmtpHost() {
		return this.smtpHost;
	}

	public int getSmtpPort() {
		return this.smtpPort;
	}
}

/*
 * The environments the application can run in, looked up by name without regard to case.
 */
package cymevex.lucia.common.support;

public enum Deployment {

	DEVELOPMENT, STAGING_ALPHA, STAGING_BETA, PRODUCTION;

	/**
	 * The constant named by the text, ignoring case; null for null, blank or unknown text.
	 */
	public static Deployment newInstance(final String text) {
		if (text == null) return null;
		for (Deployment deployment : values()) {
			// Both "production" and "Production" give PRODUCTION.
			if (deployment.name().equalsIgnoreCase(text)) return deployment;
		}
		return null;
	}

}

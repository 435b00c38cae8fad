/*
 * Loads deployment settings from container JNDI environment entries when Spring hands over the
 * servlet context, then exposes them through getters and deployment checks. setServletContext
 * reads each entry through readContainerVariable, which puts the subclass's
 * getJndiEnvVariablePrefixAndSlash in front of the name and resolves it with
 * InstanceContext.lookup. After that it calls the subclass's configure hook. The fields stay null
 * until setServletContext runs. A missing entry makes readContainerVariable return null instead of
 * failing.
 */
package cymevex.lucia.webs;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.support.Deployment;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;

import org.springframework.web.context.ServletContextAware;

public abstract class BaseConfiguration implements ServletContextAware {
	private ServletContext servletContext;
	
	private Deployment deployment;
	
	private String hostName;
	
	private String apiTokenName;
	
	private String userTokenName;
	
	/**
	 * Kept as a Boolean, so it is null before setServletContext runs. The assignment autoboxes
	 * through Boolean.valueOf, which yields the shared Boolean.TRUE instance that
	 * isAllowedAccessKeptAlive compares by identity, so a null field gives false.
	 */
	private Boolean allowedAccessKeptAlive;
	
	private String defaultMailSender;
	
	private String localStorage;
	
	// ####################################################################################################
	
	public boolean isAllowedAccessKeptAlive() {
		return allowedAccessKeptAlive == Boolean.TRUE;
	}

	@Override
	public void setServletContext(final ServletContext servletContext) {
		this.servletContext = servletContext;
		
		try {
			// Only this constructor can throw the NamingException caught below, because lookup
			// turns its own naming failures into null. A failure here becomes a
			// SERVICE_UNAVAILABLE PayloadException.
			final InitialContext initialContext = new InitialContext();
			
			this.deployment = Deployment.newInstance(this.readContainerVariable("deployment", initialContext)); 
			this.hostName = this.readContainerVariable("hostname", initialContext);
			this.apiTokenName = this.readContainerVariable("apiTokenName", initialContext);
			// Case-insensitive, so "true" or "TRUE" enables the flag, while any other value, or a
			// missing entry (which passes null), gives false.
			this.allowedAccessKeptAlive = "TRUE".equalsIgnoreCase(this.readContainerVariable("allowedAccessKeptAlive", initialContext));
			this.userTokenName = this.readContainerVariable("userTokenName", initialContext);
			this.defaultMailSender = this.readContainerVariable("defaultMailSender", initialContext);
			this.localStorage = this.readContainerVariable("localStorage", initialContext);
			
			// Runs after the base fields are assigned, so configure overrides can already read
			// them, and it gets the same InitialContext for further lookups.
			this.configure(servletContext, initialContext);
			
		} catch (NamingException e) {
			throw PayloadException.of(EndResults.SERVICE_UNAVAILABLE, e);
		}
	}
	
	/**
	 * 운영 환경
	 * 
	 * @return boolean
	 */
	public boolean isProduction() {
		return this.deployment == Deployment.PRODUCTION;
	}
	
	/**
	 * 스테이징 환경 (alpha, beta 등)
	 * 
	 * @return boolean
	 */
	public boolean isStaging() {
		// True only for the alpha and beta stagings; both isProduction and isDevelopment are false
		// then.
		return this.isStagingAlpha() || this.isStagingBeta();
	}
	
	/**
	 * 알파 스테이징 환경
	 * 
	 * @return boolean
	 */
	public boolean isStagingAlpha() {
		return this.deployment == Deployment.STAGING_ALPHA;
	}
	
	/**
	 * 베타 스테이징 환경
	 * 
	 * @return boolean
	 */
	public boolean isStagingBeta() {
		return this.deployment == Deployment.STAGING_BETA;
	}

	/**
	 * 개발 환경
	 * 
	 * @return boolean
	 */
	public boolean isDevelopment() {
		// A null deployment, as before setServletContext runs, also counts as development.
		return this.deployment == null ||
			this.deployment == Deployment.DEVELOPMENT;
	}
	
	// ####################################################################################################
	
	/**
	 * 실제 서버 경로 text 가져오기
	 * 
	 * @param webPath
	 * @return String
	 */
	public String getRealPath(final String webPath) {
		return this.servletContext.getRealPath(webPath); 
	}
	
	/**
	 * Container 환경변수 (getJndiEnvVariablePrefixAndSlash + name) 을 읽습니다.
	 * 
	 * @param name
	 * @param initialContext
	 * @return String
	 */
	protected String readContainerVariable(final String name, final InitialContext initialContext) {
		// With the prefix "demoApp/" and the name "hostname", the JNDI name resolved is
		// "java:comp/env/demoApp/hostname"; a missing entry yields null.
		return InstanceContext.lookup(UStrings.concat(this.getJndiEnvVariablePrefixAndSlash(), name), initialContext);
	}
	
	/**
	 * 환경변수 설정을 읽습니다.
	 * 
	 * @param servletContext
	 * @param initialContext
	 */
	protected abstract void configure(final ServletContext servletContext, final InitialContext initialContext);
	
	/**
	 * Container 환경변수 접두사 (prefix) 를 가져옵니다. e.g. "demoApp/"
	 * 
	 * @return String
	 */
	protected abstract String getJndiEnvVariablePrefixAndSlash();
	
	// ####################################################################################################
	
	public Deployment getDeployment() {
		return deployment;
	}

	public String getHostName() {
		return this.hostName;
	}

	public String getApiTokenName() {
		return this.apiTokenName;
	}

	public String getUserTokenName() {
		return this.userTokenName;
	}

	protected ServletContext getServletContext() {
		return this.servletContext;
	}

	public String getDefaultMailSender() {
		return this.defaultMailSender;
	}

	public String getLocalStorage() {
		return localStorage;
	}

}

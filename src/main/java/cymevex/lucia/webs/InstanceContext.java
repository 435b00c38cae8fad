/*
 * Holds a process-wide handle to the Spring application context and gives access to beans,
 * autowiring, and the calling thread's servlet request, response, session and locale. Each
 * constructor call stores the new instance in the static context field, which the static helpers
 * read, so those helpers need an instance to exist. The request-based helpers also need a request
 * bound to the thread through RequestContextHolder. lookup resolves container environment entries
 * under java:comp/env/ and turns naming failures into null.
 */
package cymevex.lucia.webs;

import com.mashape.unirest.http.Unirest;

import java.io.IOException;
import java.time.ZoneId;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.PreDestroy;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.http.HttpServletRichRequest;
import cymevex.lucia.webs.http.HttpServletRichResponse;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class InstanceContext implements ApplicationContextAware {
	
	private static InstanceContext context;
	
	private ApplicationContext applicationContext;
	
	private ZoneId timezone;
	
	// ####################################################################################################
	
	private InstanceContext() {
		context = this;
	}
	
	private InstanceContext(final String timezone) {
		this();
		// A zone id such as "UTC" is parsed by ZoneId.of; a string that UStrings.isValid rejects
		// falls back to UTimes.getTimezone().
		this.timezone = UStrings.isValid(timezone) ? ZoneId.of(timezone) : UTimes.getTimezone();
	}

	@Override
	public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
		// Changes the default time zone of the whole JVM, so every later use of
		// TimeZone.getDefault or the system default zone sees this zone.
		TimeZone.setDefault(TimeZone.getTimeZone(this.timezone));
	}
	
	// ####################################################################################################
	
	/**
	 * 단일 객체 빌드 (Inject)
	 * 
	 * @param object
	 */
	public void wireBeans(final Object object) {
		this.applicationContext.getAutowireCapableBeanFactory().autowireBean(object);
	}
	
	/**
	 * objects 중 null 이 있으면 object 를 빌드 (Inject) 합니다.
	 * 
	 * @param object
	 * @param objects more objects
	 */
	public void wireBeans(final Object object, final Object... objects) {
		// Autowires object at most once: the first null among objects triggers it and the loop
		// returns. If none is null, or objects is empty, nothing happens; wireBeans(this, service,
		// repository) with only repository null autowires this once.
		for(final Object target : objects) {
			if(target == null) {
				this.wireBeans(object);
				return;
			}
		}
	}
	
	// ####################################################################################################
	
	/**
	 * Bean 을 찾습니다.
	 * 
	 * @param name
	 * @return Bean
	 * @throws NoSuchBeanDefinitionException
	 */
	@SuppressWarnings("unchecked")
	public <T> T getBean(final String name) throws NoSuchBeanDefinitionException {
		// The cast to T is unchecked, so a wrong type surfaces as a ClassCastException at the call
		// site.
		return (T) this.applicationContext.getBean(name);
	}

	public <T> T getBean(final Class<T> requiredType) throws NoSuchBeanDefinitionException {
		return this.applicationContext.getBean(requiredType);
	}
	
	// ####################################################################################################
	
	public <T extends HttpServletRequest> T getHttpRequest() {
		return (T) this.getServletRequestAttributes().getRequest();
	}
	
	public HttpServletRichRequest getHttpServletRichRequest() {
		return HttpServletRichRequest.wrap(this.getHttpRequest());
	}
	
	public <T extends HttpServletResponse> T getHttpResponse() {
		return (T) this.getServletRequestAttributes().getResponse();
	}
	
	public HttpServletRichResponse getHttpServletRichResponse() {
		return HttpServletRichResponse.wrap(this.getHttpResponse());
	}
	
	public HttpSession getHttpSession() {
		// getSession() creates a session when the request has none.
		return this.getHttpRequest().getSession();
	}
	
	/**
	 * @return ServletRequestAttributes
	 */
	private ServletRequestAttributes getServletRequestAttributes() {
		// RequestContextHolder gives null when no request is bound to the thread, so the request
		// helpers above belong on request-handling threads.
		return (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
	}
	
	// ####################################################################################################
	
	/**
	 * This clean up method will be called when the Server shut down. 
	 * Need to shut down the unirest thread.
	 */
	@PreDestroy
	public void cleanUp() throws IOException {
		Unirest.shutdown();
	}
	
	// ####################################################################################################
	
	public static String getAbsoluteUrl(final String relativePath) {
		return context.getHttpServletRichRequest().buildAbsoluteURL(relativePath);
	}

	public static InstanceContext getContext() {
		return context;
	}
	
	public static String getHostName() {
		return context.getHttpServletRichRequest().getHostName();
	}
	
	public static String getLanguage() {
		return getLocale().getLanguage();
	}
	
	public static Locale getLocale() {
		// Reads Spring's thread-bound locale, which falls back to the JVM default locale when none
		// is set.
		return LocaleContextHolder.getLocale();
	}
	
	/**
	 * 실행 컨테이너 환경 변수를 조회합니다. [java:comp/env/ + name]
	 * 
	 * @param name
	 * @param context
	 * @return String
	 */
	public static String lookup(final String name, final InitialContext context) {
		try {
			// "demoApp/hostname" resolves "java:comp/env/demoApp/hostname". An entry bound to a
			// non-String object throws ClassCastException instead of returning null.
			return (String) context.lookup(UStrings.concat("java:comp/env/", name));
		} catch (NamingException e) {
			// A missing entry and any other naming failure both come back as null.
			return null;
		}
	}
	
	/**
	 * 실행 컨테이너 환경 변수를 조회합니다. [java:comp/env/ + name]
	 * 
	 * @param name
	 * @return String
	 */
	public static String lookup(final String name) {
		try {
			// Creates a new InitialContext on each call; failing to create it also yields null.
			return InstanceContext.lookup(name, new InitialContext());
		} catch (NamingException e) {
			return null;
		}
	}
}

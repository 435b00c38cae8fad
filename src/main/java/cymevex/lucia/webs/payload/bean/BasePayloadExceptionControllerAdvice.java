/*
 * Turns request, binding, routing and persistence exceptions raised around Spring MVC controllers
 * into PayloadException instances and renders them through one common handler. Each specific
 * handler picks an EndResult, usually attaches the exception as cause, adds debug text and, for
 * parameter problems, an invalidFields list, then delegates to handle(PayloadException, ...). That
 * handler stamps reserved info and request details, sets the HTTP status from the result, logs,
 * and returns the payload's ModelAndView for the configured error view. This class adds debug text
 * only when the deployment is not PRODUCTION.
 */
package cymevex.lucia.webs.payload.bean;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.support.Deployment;
import cymevex.lucia.webs.BaseConfiguration;
import cymevex.lucia.webs.http.HttpServletRichRequest;
import cymevex.lucia.webs.jpa.update.EntityUpdateException;
import cymevex.lucia.webs.payload.Payload;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.validation.FieldBindingException;
import cymevex.lucia.webs.validation.InvalidField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.NoHandlerFoundException;

public abstract class BasePayloadExceptionControllerAdvice {
	private static final Logger log = LoggerFactory.getLogger(BasePayloadExceptionControllerAdvice.class);
	
	/**
	 * Read once from the configuration; decides whether debug text and stack traces are emitted.
	 */
	private Deployment deployment;
	private PayloadFactory payloadFactory;
	/**
	 * View name passed to toModelAndView for every error response produced here.
	 */
	private String defaultErrorView;
	
	public BasePayloadExceptionControllerAdvice(BaseConfiguration instanceConfiguration, PayloadFactory payloadFactory, String defaultErrorView) {
		this.deployment = instanceConfiguration.getDeployment();
		this.payloadFactory = payloadFactory;
		this.defaultErrorView = defaultErrorView;
	}
	
	@ExceptionHandler(HttpMessageNotReadableException.class)
	public ModelAndView handle(HttpMessageNotReadableException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException payload = PayloadException.of(EndResults.UNREADABLE_DEMAND, e);
		// getMostSpecificCause returns the deepest nested cause, or this exception when there is
		// none, so the debug text names the underlying parse failure.
		appendDebugInfo(payload, e.getMostSpecificCause().getLocalizedMessage());
		return handle(payload, request, response);
	}
	

	@ExceptionHandler(MissingServletRequestParameterException.class)
	public ModelAndView handle(MissingServletRequestParameterException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException payload = PayloadException.of(EndResults.REQUIRED_PARAMETER_MISSED, e);
		appendDebugInfo(payload, e.getLocalizedMessage());
		// The value is null because the parameter was absent from the request.
		payload.addData("invalidFields", UCollections.newList(InvalidField.newInstance(e.getParameterName(), null, e.getLocalizedMessage())));
		return handle(payload, request, response);
	}
	
	
	@ExceptionHandler(MethodArgumentTypeMismatchException.class)
	public ModelAndView handle(MethodArgumentTypeMismatchException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException payload = PayloadException.of(EndResults.PARAMETER_TYPE_MISMATCHED, e);
		appendDebugInfo(payload, e.getMostSpecificCause().getLocalizedMessage());
		// Records the parameter name and the raw value that failed conversion.
		payload.addData("invalidFields", UCollections.newList(
				InvalidField.newInstance(e.getName(), e.getValue(), e.getMostSpecificCause().getLocalizedMessage())
		));
		return handle(payload, request, response);
	}


	@ExceptionHandler(FieldBindingException.class)
	public ModelAndView handle(FieldBindingException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException payload = PayloadException.of(EndResults.PARAMETER_BINDING_FAILED, e);
		appendDebugInfo(payload, e.getLocalizedMessage());
		payload.addData("invalidFields", e.getFields());
		return handle(payload, request, response);
	}

	
	@ExceptionHandler(BindException.class)
	public ModelAndView handle(BindException e, HttpServletRequest request, HttpServletResponse response) {
		// Both binding exception types funnel into handleBindingException with their field errors
		// only; object-level errors are not listed.
		return handleBindingException(e.getLocalizedMessage(), e.getFieldErrors(), request, response);
	}
	
	
	@ExceptionHandler(MethodArgumentNotValidException.class)
	public ModelAndView handle(MethodArgumentNotValidException e, HttpServletRequest request, HttpServletResponse response) {
		return handleBindingException(e.getLocalizedMessage(), e.getBindingResult().getFieldErrors(), request, response);
	}
	

	/**
	 * Unlike the other handlers, no cause is attached, so the common handler neither derives debug
	 * text from a cause nor logs a stack trace; debug comes only from the given message. With no
	 * field errors, invalidFields is an empty list.
	 */
	private ModelAndView handleBindingException(String debug, List<FieldError> fieldErrors, HttpServletRequest request, HttpServletResponse response) {
		PayloadException payload = PayloadException.of(EndResults.PARAMETER_BINDING_FAILED);
		List<InvalidField> invalidFields = new ArrayList<>();
		
		for (FieldError error : fieldErrors) {
			invalidFields.add(InvalidField.newInstance(error));
		}
		
		appendDebugInfo(payload, debug);

		payload.addData("invalidFields", invalidFields);
		
		return handle(payload, request, response);
	}
	
	
	@ExceptionHandler(NoHandlerFoundException.class)
	public ModelAndView handle(NoHandlerFoundException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException payload = PayloadException.of(EndResults.NOT_FOUND, e);
		appendDebugInfo(payload, e.getLocalizedMessage());
		return handle(payload, request, response);
	}
	
	
	@ExceptionHandler(HttpRequestMethodNotSupportedException.class)
	public ModelAndView handle(HttpRequestMethodNotSupportedException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException payload = PayloadException.of(EndResults.METHOD_NOT_ALLOWED, e);
		appendDebugInfo(payload, e.getLocalizedMessage());
		return handle(payload, request, response);
	}
	
	
	@ExceptionHandler(HttpMediaTypeNotSupportedException.class)
	public ModelAndView handle(HttpMediaTypeNotSupportedException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException payload = PayloadException.of(EndResults.UNSUPPORTED_MEDIA_TYPE, e);
		appendDebugInfo(payload, e.getLocalizedMessage());
		return handle(payload, request, response);
	}

	@ExceptionHandler(DataIntegrityViolationException.class)
	public ModelAndView handle(DataIntegrityViolationException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException exception = PayloadException.of(EndResults.DATA_INTEGRITY_VIOLATION_ERROR, e);
		appendDebugInfo(exception, e.getMostSpecificCause().getLocalizedMessage());
		return handle(exception, request, response);
	}
	
	@ExceptionHandler(InvalidDataAccessResourceUsageException.class)
	public ModelAndView handle(InvalidDataAccessResourceUsageException e, HttpServletRequest request, HttpServletResponse response) {
		// Mapped to the same result as a data integrity violation, so both exceptions produce the
		// same code and status.
		PayloadException exception = PayloadException.of(EndResults.DATA_INTEGRITY_VIOLATION_ERROR, e);
		appendDebugInfo(exception, e.getMostSpecificCause().getLocalizedMessage());
		return handle(exception, request, response);
	}
	
	@ExceptionHandler(EntityUpdateException.class)
	public ModelAndView handle(EntityUpdateException e, HttpServletRequest request, HttpServletResponse response) {
		PayloadException exception = PayloadException.of(EndResults.PERSISTANCE_ERROR, e);
		appendDebugInfo(exception, e.getLocalizedMessage());
		return handle(exception, request, response);
	}
	

	@ExceptionHandler(PayloadException.class)
	public ModelAndView handle(PayloadException exception, HttpServletRequest request, HttpServletResponse response) {
		// Reserved info is added here as well, so exceptions thrown directly by controllers carry
		// it too.
		payloadFactory.addReservedInfo(exception);
		exception.addData("method", request.getMethod());
		// A rich request contributes the URI with its query string; a plain request gives only the
		// path, without the query.
		exception.addData("resource", (request instanceof HttpServletRichRequest) ? ((HttpServletRichRequest)request).getRequestURIWithQueryString() : request.getRequestURI());		
		// The status comes from the result, so the result must carry a usable HTTP status code.
		response.setStatus(exception.getResult().getStatus());
		
		// Logging runs before the fallback debug below is added, so the logged JSON omits that
		// fallback.
		log(exception);
		
		// Debug text set earlier by appendDebugInfo takes precedence; only when none is present
		// does the cause's message fill it in, and never in PRODUCTION.
		if (deployment != Deployment.PRODUCTION && exception.getData("debug") == null && exception.getCause() != null) exception.addData("debug", exception.getCause().getLocalizedMessage());
		// Stack traces are logged only in DEVELOPMENT and only when a cause exists.
		if (deployment == Deployment.DEVELOPMENT && exception.getCause() != null) log.debug("ORIGINAL EXCEPTION STACK ====> ", exception);
		return exception.toModelAndView(defaultErrorView);
	}
	
	
	/**
	 * In PRODUCTION this adds nothing, so callers can pass raw exception messages without checking
	 * the deployment themselves.
	 */
	protected void appendDebugInfo(Payload payload, Object debug) {
		if (deployment != Deployment.PRODUCTION) payload.addData("debug", debug);
	}
	
	
	/**
	 * Overridable hook; by default it writes the formatted message and the full payload JSON at
	 * debug level.
	 */
	protected void log(PayloadException exception) {
		log.debug("#### PayloadException ==> {} ####\n{}", exception.getMessage(), exception.toJson());
	}
	
	
	/**
	 * Exposes this class's logger to subclasses.
	 */
	protected static Logger logger() {
		return log;
	}
}

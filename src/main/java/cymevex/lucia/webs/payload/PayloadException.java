/*
 * Carries an EndResult as an unchecked exception that can also be used as a Payload, forwarding
 * every Payload method to an inner payload built by PayloadImpl.newInstance. The static of
 * overloads are the only way to create one. Each sets the inner payload before returning, then may
 * replace its data and info and record a cause. with copies data, info and view data from another
 * payload. getMessage is derived from the result, so a thrown instance reports the result code and
 * text.
 */
package cymevex.lucia.webs.payload;

import com.fasterxml.jackson.annotation.JsonIgnore;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.webs.payload.endresult.EndResult;

import org.springframework.web.servlet.ModelAndView;

public class PayloadException extends RuntimeException implements Payload {
	private static final long serialVersionUID = 1350944624972063081L;
	
	/**
	 * Inner payload that receives every forwarded call; it is assigned only inside the of
	 * factories, right after construction.
	 */
	private Payload payload;
	
	/**
	 * Private, so callers must go through of, which guarantees payload is non-null before any
	 * forwarded method runs.
	 */
	private PayloadException() {
		super();
	}
	private PayloadException(Throwable cause) {
		super(cause);
	}
	
	@Override public EndResult getResult() { return payload.getResult(); }
	@Override public void setResult(EndResult result) { payload.setResult(result); }

	@Override public PropertyMap getData() { return payload.getData(); }
	@Override public void setData(PropertyMap data) { payload.setData(data); }
	
	@Override public PropertyMap getInfo() { return payload.getInfo(); }
	@Override public void setInfo(PropertyMap info) { payload.setInfo(info); }
	
	/**
	 * Jackson skips this getter, so serializing the exception itself leaves view data out.
	 */
	@JsonIgnore 
	@Override public PropertyMap getViewData() { return payload.getViewData(); }
	@Override public void setViewData(PropertyMap viewData) { payload.setViewData(viewData); }
	@Override public void addViewData(String name, Object value) { payload.addViewData(name, value); }
	@Override public Object getViewData(String name) { return payload.getViewData(name); }
	
	/**
	 * Overwrites, rather than merges, the inner data, info and view data with those of the given
	 * payload. The result stays the one given to of, and this is returned for chaining.
	 */
	public PayloadException with(Payload payload) {
		setData(payload.getData());
		setInfo(payload.getInfo());
		setViewData(payload.getViewData());
		return this;
	}
	
	@Override public ModelAndView toModelAndView(String viewName) { return payload.toModelAndView(viewName); }
	@Override public String toJson() { return payload.toJson(); }
	
	@Override 
	public String getMessage() { 
		// For a result with code 12 and message "Bad input" this yields "[12] Bad input".
		EndResult result = getResult();
		return String.format("[%d] %s", result.getCode(), result.getMessage()); 
	}

	
	public static PayloadException of(EndResult result) {
		PayloadException exception = new PayloadException();
		exception.payload = PayloadImpl.newInstance(result);
		return exception;
	}
	
	public static PayloadException of(EndResult result, Throwable cause) {
		PayloadException exception = new PayloadException(cause);
		exception.payload = PayloadImpl.newInstance(result);
		return exception;
	}

	/**
	 * The overloads build on each other: each calls a shorter of with the same cause choice, then
	 * replaces one more part of the inner payload.
	 */
	public static PayloadException of(EndResult result, PropertyMap data) {
		PayloadException exception = PayloadException.of(result);
		exception.payload.setData(data);
		return exception;
	}
	
	public static PayloadException of(EndResult result, PropertyMap data, Throwable cause) {
		PayloadException exception = PayloadException.of(result, cause);
		exception.payload.setData(data);
		return exception;
	}
	
	public static PayloadException of(EndResult result, PropertyMap data, PropertyMap info) {
		PayloadException exception = PayloadException.of(result, data);
		exception.payload.setInfo(info);
		return exception;
	}
	
	public static PayloadException of(EndResult result, PropertyMap data, PropertyMap info, Throwable cause) {
		PayloadException exception = PayloadException.of(result, data, cause);
		exception.payload.setInfo(info);
		return exception;
	}
	
	public static PayloadException of(EndResult result, Payload payload) {
		return PayloadException.of(result).with(payload);
	}
	
	public static PayloadException of(EndResult result, Payload payload, Throwable cause) {
		return PayloadException.of(result, cause).with(payload);
	}
}

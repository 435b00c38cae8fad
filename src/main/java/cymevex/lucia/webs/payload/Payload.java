/*
 * Contract for a response. Result, data and info go to JSON or to a view model, while view data
 * goes only to the model. The default helpers work through the getters, so they need the maps to
 * exist, as PayloadImpl.newInstance provides.
 */
package cymevex.lucia.webs.payload;

import com.fasterxml.jackson.annotation.JsonIgnore;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.payload.endresult.EndResult;

import org.springframework.web.servlet.ModelAndView;

/**
 * A response: its result, data and info, which are rendered as JSON, and view data, which only
 * views such as JSP pages see.
 */
public interface Payload {
	
	EndResult getResult();
	void setResult(EndResult result);
	
	PropertyMap getData();
	void setData(PropertyMap data);
	
	PropertyMap getInfo();
	void setInfo(PropertyMap info);
	
	/**
	 * The annotation on the getter keeps view data out of Jackson's output.
	 */
	@JsonIgnore
	PropertyMap getViewData();
	void setViewData(PropertyMap viewData);
	void addViewData(String name, Object value);
	Object getViewData(String name);
	
	ModelAndView toModelAndView(String viewName);
	String toJson();
	
	default void addData(String name, Object value) {
		getData().put(name, value);
	}
	
	default Object getData(String name) {
		return getData().get(name);
	}
	
	default void addInfo(String name, Object value) {
		getInfo().put(name, value);
	}
	
	/**
	 * A redirect to the path; nothing of this payload goes into the model.
	 */
	default ModelAndView redirect(String path) {
		// Spring's view resolution reads the redirect: prefix and sends the client to path; for
		// example "/login" becomes "redirect:/login".
		return new ModelAndView(UStrings.concat("redirect:", path));
	}
}

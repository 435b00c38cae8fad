/*
 * Default Payload: a result plus three PropertyMaps. The private constructor forces creation
 * through newInstance, which starts every map empty so the add methods always have a map.
 * toModelAndView and toJson render the same state, one for views and one for JSON.
 */
package cymevex.lucia.webs.payload;

import com.fasterxml.jackson.annotation.JsonIgnore;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.webs.json.UJsons;
import cymevex.lucia.webs.payload.endresult.EndResult;

import org.springframework.web.servlet.ModelAndView;

public class PayloadImpl implements Payload {
	
	private EndResult result;
	private PropertyMap data;
	private PropertyMap info;
	/**
	 * Marked on the field as well as the getter, so Jackson drops view data whichever accessor it
	 * uses.
	 */
	@JsonIgnore
	private PropertyMap viewData;
	
	private PayloadImpl() {
	}
	
	public static PayloadImpl newInstance(EndResult result) {
		PayloadImpl payload = new PayloadImpl();
		payload.result = result;
		payload.data = new PropertyMap();
		payload.info = new PropertyMap();
		payload.viewData = new PropertyMap();
		return payload;
	}
	
	@Override public EndResult getResult() { return result; }
	@Override public void setResult(EndResult result) { this.result = result; }
	
	@Override public PropertyMap getData() { return data; }
	@Override public void setData(PropertyMap data) { this.data = data; }
	
	@Override public PropertyMap getInfo() { return info; }
	@Override public void setInfo(PropertyMap info) { this.info = info; }
	
	@JsonIgnore
	@Override public PropertyMap getViewData() { return viewData; }
	@Override public void setViewData(PropertyMap viewData) { this.viewData = viewData; }
	@Override public void addViewData(String name, Object value) { viewData.put(name, value); }
	@Override public Object getViewData(String name) { return viewData.get(name); }
	
	/**
	 * The model holds "result", "data" and "info" (what DefaultPayloadFactory.toPayload reads
	 * back) and each view data entry under its own name. View data goes in first, so an entry
	 * named like one of the three cannot replace it.
	 */
	@Override
	public ModelAndView toModelAndView(String viewName) {
		ModelAndView modelAndView = new ModelAndView(viewName);
		// addObject replaces an existing key, so a view data entry named "data" is overwritten by
		// the data map added next.
		modelAndView.addAllObjects(viewData);
		modelAndView.addObject("result", result);
		modelAndView.addObject("data", data);
		modelAndView.addObject("info", info);
		return modelAndView;
	}
	
	/**
	 * Writes result, data and info; view data is left out.
	 */
	@Override
	public String toJson() {
		return UJsons.stringify(this);
	}
}

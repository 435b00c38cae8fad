/*
 * Rewrites string data inside request bodies before a controller sees it. Before any public
 * controller method with a @RequestBody parameter, each Demand argument is walked by reflection.
 * Every String reached through its fields, collections and maps is escaped by default,
 * HTML-sanitized under @HtmlSanitize, or left alone under @EscapeIgnore. The mode picked at a
 * field is passed down into everything nested under it. Reflection failures surface as a
 * PayloadException with REQUEST_BODY_XSS_FAILED, and escaped text over its @Size maximum surfaces
 * as a FieldBindingException.
 */
package cymevex.lucia.webs.security.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.Size;

import cymevex.lucia.common.reflect.Argument;
import cymevex.lucia.common.reflect.UReflects;
import cymevex.lucia.webs.aop.UAspects;
import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.security.EscapeIgnore;
import cymevex.lucia.webs.security.HtmlSanitize;
import cymevex.lucia.webs.security.USecurities;
import cymevex.lucia.webs.validation.FieldBindingException;
import cymevex.lucia.webs.validation.InvalidField;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class XssProtectForRequestBodyAspectAdvisor {
	
	private static final String ESCAPED_LENGTH_EXCESS = "The escaped value must be less than or equal to %d.";
	
	
	// ############################################################################
	// # Joint Pointcuts # Demands
	// ############################################################################
	
	@Before("@target(org.springframework.stereotype.Controller) && execution(public * *(.., @org.springframework.web.bind.annotation.RequestBody (*), ..))")
	public void validate(JoinPoint joint) {
		// Passing null means there is no inherited mode, so each top-level field decides by its
		// own annotations.
		for (Argument argument : UAspects.findArgumentsExtending(joint, Demand.class)) this.escape(argument.getValue(), null);
	}
	
	
	// ############################################################################
	// # Internal Services # XSS
	// ############################################################################
	
	private void escape(Object object, Boolean sanitizesObject) throws FieldBindingException, PayloadException {
		if (object == null) return;
		// Only fields declared on the runtime class itself are visited; inherited fields are not
		// walked.
		for (Field field : object.getClass().getDeclaredFields()) {
			try {
				field.setAccessible(true);
				Object value = field.get(object);
				if (value == null) continue;
				if (Modifier.isStatic(field.getModifiers())) continue;
				Boolean sanitizes = sanitizesObject;
				// A non-null inherited mode wins over a nested field's own annotations, so under
				// an @EscapeIgnore field an inner @HtmlSanitize field is left as it is too. When
				// the inherited mode is null, each nested field is checked again.
				if (sanitizes == null) sanitizes = this.isSanitizable(field);
				
				if (value instanceof String) {
					// The reference comparison works because modes come only from the Boolean.TRUE
					// and Boolean.FALSE constants or null.
					if (sanitizes == Boolean.FALSE) continue;
					String escapedValue = escapeText((String) value, sanitizes);
					Size size = field.getAnnotation(Size.class);
					// The limit is checked on the rewritten text, so a value that fit its @Size
					// max before rewriting can still fail here if rewriting lengthened it.
					if (size != null && escapedValue.length() > size.max()) {
						throw FieldBindingException.of(InvalidField.newInstance(field.getName(), escapedValue, String.format(ESCAPED_LENGTH_EXCESS, size.max())));
					}
					field.set(object, escapedValue);
				} else if (value instanceof Collection) {
					escapeCollection((Collection<?>) value, sanitizes);
				} else if (value instanceof Map) {
					escapeMap((Map<?, ?>) value, sanitizes);
				} else if (!this.isSimpleValueType(value)) {
					// Any other value that is not simple is treated as a nested object and walked
					// with the same mode.
					escape(value, sanitizes);
				}
			} catch (IllegalArgumentException | IllegalAccessException e) {
				throw PayloadException.of(EndResults.REQUEST_BODY_XSS_FAILED, e);
			}
		}

	}
	
	private boolean isSimpleValueType(Object value) {
		return (value instanceof Enum) || UReflects.isSimpleValueType(value);
	}
	
	// TRUE sanitizes, FALSE leaves as it is, null escapes
	private Boolean isSanitizable(Field field) {
		// @HtmlSanitize is checked first, so it wins when a field carries both annotations.
		if (field.isAnnotationPresent(HtmlSanitize.class)) return Boolean.TRUE;
		if (field.isAnnotationPresent(EscapeIgnore.class)) return Boolean.FALSE;
		return null;
	}
	
	private String escapeText(String text, Boolean sanitizes) {
		if (sanitizes == Boolean.TRUE) return USecurities.sanitize(text);
		if (sanitizes == Boolean.FALSE) return text;
		return USecurities.escape(text);
	}
	
	// The element type is taken from the first element only.
	private void escapeCollection(Collection<?> object, Boolean sanitizes) {
		if (object == null) return; 
		
		@SuppressWarnings("unchecked")
		Collection<Object> collection = (Collection<Object>) object;
		Iterator<Object> iterator = collection.iterator();
		if (!iterator.hasNext()) return;
		
		// Later elements are cast to the first element's kind without checking.
		Object firstElement = iterator.next();
		if (firstElement instanceof String) {
			if (sanitizes == Boolean.FALSE) return;

			List<String> newValue = new ArrayList<String>();
			for (Object element : collection) newValue.add(escapeText((String) element, sanitizes));
			// The contents are replaced inside the same collection the field holds, so that
			// collection must be mutable. A Set that receives two equal rewritten strings keeps
			// only one of them.
			collection.clear();
			collection.addAll(newValue);
		} else if (firstElement instanceof Collection) {
			for (Object element : collection) this.escapeCollection((Collection<?>) element, sanitizes);
		} else if (firstElement instanceof Map) {
			for (Object element : collection) this.escapeMap((Map<?, ?>) element, sanitizes);
		} else if (!this.isSimpleValueType(firstElement)) {
			for (Object element : collection) this.escape(element, sanitizes);
		}
	}
	
	private void escapeMap(Map<?, ?> object, Boolean sanitizes) {
		if (object == null) return;
		
		@SuppressWarnings("unchecked")
		Map<Object, Object> map = (Map<Object, Object>) object;
		// Only values are rewritten, never keys. Putting a new value for an existing key during
		// the key iteration does not add or remove entries.
		for (Object key : map.keySet()) {
			Object mappedValue = map.get(key);
			if (mappedValue == null) continue;
			
			if (mappedValue instanceof String) {
				if (sanitizes != Boolean.FALSE) map.put(key, escapeText((String) mappedValue, sanitizes));
			} else if (mappedValue instanceof Collection) {
				this.escapeCollection((Collection<?>) mappedValue, sanitizes);
			} else if (mappedValue instanceof Map) {
				this.escapeMap((Map<?, ?>) mappedValue, sanitizes);
			} else if (!this.isSimpleValueType(mappedValue)) {
				this.escape(mappedValue, sanitizes);
			}
		}
	}

}

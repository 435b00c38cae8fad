/*
 * Runs before public methods of controller-annotated beans that have a ParamValid parameter. It
 * checks each such argument and copies its value into the matching field of every Demand argument.
 * Rule failures are gathered and thrown once, as a merged FieldBindingException, after all
 * parameters are handled. A null value or a reflection failure stops the advice at once.
 */
package cymevex.lucia.webs.validation.param;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.number.UNumbers;
import cymevex.lucia.common.reflect.Argument;
import cymevex.lucia.common.reflect.UReflects;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.aop.UAspects;
import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.validation.FieldBindingException;
import cymevex.lucia.webs.validation.InvalidField;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ParamValidAspectAdvisor {

	@Before("@target(org.springframework.stereotype.Controller) && execution(public * *(.., @cymevex.lucia.webs.validation.param.ParamValid (*), ..))")
	public void validate(JoinPoint joint) throws FieldBindingException, PayloadException {
		// Demand-typed arguments are found once, before the loop, because every annotated
		// parameter injects into the same arguments.
		List<Argument> arguments = UAspects.findArgumentsExtending(joint, Demand.class);
		List<FieldBindingException> exceptions = new ArrayList<>();
		
		for (Argument pathVariable : UAspects.findArgumentsAnnotated(joint, ParamValid.class)) {
			ParamValid annotation = pathVariable.getType().getAnnotation(ParamValid.class);
			// Arguments without the annotation are skipped.
			if (annotation == null) {
				continue;
			}
			
			Object value = pathVariable.getValue();
			String param = annotation.param();
			String injectAs = annotation.injectAs();
			
			// This check sits outside the try, so a null value throws its own exception
			// immediately, before later parameters are checked or injected. NOT_NULL relies on
			// this check alone and falls to the default branch.
			validateNotNull(param, value);
			try {
				switch (annotation.when()) {
				case MIN_ZERO:
					validateMin(param, value, "0");
					break;
				case MIN_ONE:
					validateMin(param, value, "1");
					break;
				case NOT_BLANK:
					validateNotBlank(param, value);
					break;
				case DATE:
					validateDate(param, value);
					break;
				case DATETIME:
					validateDateTime(param, value);
					break;
				case YEAR_AND_MONTH:
					validateYearAndMonth(param, value);
					break;
				default:
					break;
				}
			} catch (FieldBindingException e) {
				exceptions.add(e);
			}
			
			// Injection runs even when the rule above failed, so Demand fields may hold rejected
			// values by the time the merged exception is thrown.
			if (UStrings.isValid(injectAs)) {
				for (Argument argument : arguments) {
					try {
						UReflects.setObjectFieldValue(argument.getValue(), injectAs, value);
					} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
						// Any reflection failure, such as there being no field named injectAs,
						// becomes a PayloadException with MALFUNCTIONAL_DEMAND.
						throw PayloadException.of(EndResults.MALFUNCTIONAL_DEMAND, e);
					}
				}
			}
		}
		
		// For example, two parameters that fail MIN_ONE and DATE yield one exception carrying both
		// InvalidField entries.
		if (!UCollections.isEmpty(exceptions)) {
			throw FieldBindingException.merge(exceptions);
		}
	}
	
	private void validateNotNull(String param, Object value) throws FieldBindingException {
		if (value == null) {
			throw FieldBindingException.of(InvalidField.newInstance(param, value, "Cannot be null"));
		}
	}
	
	/**
	 * Passes only for a BigDecimal, Long, Integer, Float or Double value that is at least min,
	 * with min parsed into the value's own type. Any other type, such as a String or a Short,
	 * fails. For example, an Integer 0 under MIN_ONE fails 0 >= 1 and is reported as Less than 1.
	 */
	private void validateMin(String param, Object value, String min) throws FieldBindingException {
		if ((value instanceof BigDecimal) && UNumbers.isEqualOrGreaterThan((BigDecimal) value, UNumbers.toBigDecimal(min))
			|| (value instanceof Long) && UNumbers.unbox((Long) value) >= Long.valueOf(min)
			|| (value instanceof Integer) && UNumbers.unbox((Integer) value) >= Integer.valueOf(min)
			|| (value instanceof Float) && UNumbers.unbox((Float) value) >= Float.valueOf(min)
			|| (value instanceof Double) && UNumbers.unbox((Double) value) >= Double.valueOf(min)
			) {
			return;
		}
		throw FieldBindingException.of(InvalidField.newInstance(param, value, UStrings.concat("Less than ", min)));
	}
	
	private void validateNotBlank(String param, Object value) throws FieldBindingException {
		// A value that is not a String fails and is reported as blank too.
		if (value instanceof String && !UStrings.isBlank((String) value)) {
			return;
		}
		throw FieldBindingException.of(InvalidField.newInstance(param, value, "Blank string"));
	}
	
	private void validateDate(String param, Object value) throws FieldBindingException {
		// As with the other text rules, a value that is not a String fails the check.
		if (value instanceof String && UTimes.isValidDate((String) value)) {
			return;
		}
		throw FieldBindingException.of(InvalidField.newInstance(param, value, "Invalid date"));
	}
	
	private void validateDateTime(String param, Object value) throws FieldBindingException {
		if (value instanceof String && UTimes.isValidDateTime((String) value)) {
			return;
		}
		throw FieldBindingException.of(InvalidField.newInstance(param, value, "Invalid datetime"));
	}
	
	private void validateYearAndMonth(String param, Object value) throws FieldBindingException {
		if (value instanceof String && UTimes.isValidYearAndMonth((String) value)) {
			return;
		}
		throw FieldBindingException.of(InvalidField.newInstance(param, value, "Invalid year-and-month"));
	}
}

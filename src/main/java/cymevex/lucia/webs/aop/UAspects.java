/*
 * Helpers for AspectJ advice that pair a join point's declared method parameters with the argument
 * values passed at that call. The three public finders differ only in the filter they give the
 * private findArguments: every parameter, parameters carrying a given annotation, or parameters
 * whose declared type is assignable to a given type.
 */
package cymevex.lucia.webs.aop;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;

import cymevex.lucia.common.reflect.Argument;
import cymevex.lucia.common.support.Matchable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public abstract class UAspects {

	// ####################################################################################################
	
	public static Method getMethod(final JoinPoint joint) {
		// The cast assumes a method signature, so these helpers fit method join points only.
		return ((MethodSignature) joint.getSignature()).getMethod();
	}
	
	/**
	 * 메서드 argument 목록을 추출합니다.
	 * 
	 * @param joint
	 * @return List<Argument>
	 */
	public static List<Argument> findArguments(final JoinPoint joint) {
		return findArguments(joint, parameter -> { return true; });
	}
	
	/**
	 * 주어진 annotation 이 부착된 메서드 argument 목록을 추출합니다.
	 * 
	 * @param joint
	 * @param annotation
	 * @return List<Argument>
	 */
	public static List<Argument> findArgumentsAnnotated(final JoinPoint joint, final Class<? extends Annotation> annotation) {
		return findArguments(joint, parameter -> { return parameter.isAnnotationPresent(annotation); });
	}
	
	/**
	 * 주어진 superType 동형의 메서드 argument 목록을 추출합니다.
	 * 
	 * @param joint
	 * @param superType
	 * @return List<Argument>
	 */
	public static List<Argument> findArgumentsExtending(final JoinPoint joint, final Class<?> superType) {
		// Tests the declared parameter type, not the runtime value, so a parameter declared as
		// Object never matches a narrower superType.
		return findArguments(joint, parameter -> { return superType.isAssignableFrom(parameter.getType()); });
	}
	
	// ####################################################################################################
	
	private static List<Argument> findArguments(final JoinPoint joint, final Matchable<Parameter> matcher) {
		final Object[] args = joint.getArgs();
		final Parameter[] parameters = getMethod(joint).getParameters();
		final List<Argument> typeAndValues = new ArrayList<Argument>();
		
		// parameters and args line up by index. A method (String a, @X Long b) called with ("x",
		// 5) and filtered on X gives one Argument for b holding 5; no match gives an empty list.
		for(int i = 0 ; i < parameters.length; i++) {
			final Parameter parameter = parameters[i];
			if(matcher.matches(parameter)) {
				typeAndValues.add(Argument.newInstance(parameter, args[i]));
			}
		}
		
		return typeAndValues;
	}
	
}

/*
 * Marks a controller method parameter for checking by ParamValidAspectAdvisor. when picks the
 * rule, param names the value in error reports, and injectAs names the Demand field that receives
 * the value.
 */
package cymevex.lucia.webs.validation.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamValid {
	
	enum When {
		
		NOT_NULL,
		MIN_ZERO,
		MIN_ONE,
		NOT_BLANK,
		DATE,
		DATETIME,
		YEAR_AND_MONTH,
	}

	When when() default When.MIN_ONE;
	
	String param() default "id";
	
	String injectAs() default "id";
	
}

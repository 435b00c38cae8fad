/*
 * A field-level marker annotation with no members, kept at run time so reflection can find it.
 */
package cymevex.lucia.webs.validation.patch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NotBlankIfIncluded {}

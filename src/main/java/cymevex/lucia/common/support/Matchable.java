/*
 * A one-method predicate, so a lambda can test a target.
 */
package cymevex.lucia.common.support;

@FunctionalInterface
public interface Matchable<T> {

	boolean matches(T target);

}

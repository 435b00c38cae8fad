/*
 * Unchecked, so update code can throw it without declaring it.
 */
package cymevex.lucia.webs.jpa.update;

/**
 * Thrown when a demand cannot be applied to an entity.
 */
public class EntityUpdateException extends RuntimeException {

	private static final long serialVersionUID = -4302785512360641207L;

	public EntityUpdateException(String message) {
		super(message);
	}

}

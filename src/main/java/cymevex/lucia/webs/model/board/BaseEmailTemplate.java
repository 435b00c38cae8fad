/*
 * Article subtype for email templates. It stores its kind in the inherited useAs column using the
 * codes below, and it declares a repository lookup by state and useAs.
 */
package cymevex.lucia.webs.model.board;

import javax.persistence.MappedSuperclass;

import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.support.TriState;

@MappedSuperclass
public abstract class BaseEmailTemplate<M extends BaseMember> extends BaseArticle<M> {
	
	public static final String USE_AS_GREETING			 = "GREETING";
	public static final String USE_AS_PASSWORD_RESET	 = "PASSWORD_RESET";
	public static final String USE_AS_PAYMENT_DONE		 = "PAYMENT_DONE";
	public static final String USE_AS_PAYMENT_CANCEL	 = "PAYMENT_CANCEL";
	public static final String USE_AS_DIRECT_MAIL		 = "DIRECT_MAIL";
    
//	------------------------------
//	Repository
//	------------------------------

	public interface Repository<A> {
		
		/**
		 * Takes a TriState and a useAs code such as USE_AS_GREETING, and returns one template of
		 * type A.
		 */
		public A findTop1ByStateAndUseAsOrderByCreatedAtDesc(TriState state, String useAs);
	}
}

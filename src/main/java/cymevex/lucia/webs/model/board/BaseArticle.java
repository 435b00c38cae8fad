/*
 * Mapped superclass that adds a required useAs code and a required title to the common board item
 * fields. Its fillNewEntity sets the shared fields through the board item factory first, then
 * these two.
 */
package cymevex.lucia.webs.model.board;

import java.security.NoSuchAlgorithmException;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.support.Lengths;
import cymevex.lucia.webs.model.support.TriState;

@MappedSuperclass
public abstract class BaseArticle<M extends BaseMember> extends BaseBoardItem<M> {

	/**
	 * Codes for useAs. The column accepts any string within Lengths.USE_AS, and BaseEmailTemplate
	 * adds its own codes to the same column.
	 */
	public static final String USE_AS_NOTICE	 = "NOTICE";
	public static final String USE_AS_EVENT		 = "EVENT";
	public static final String USE_AS_COMMUNITY	 = "COMMUNITY";
	public static final String USE_AS_QNA		 = "QNA";
	public static final String USE_AS_FAQ		 = "FAQ";

	@Column(length = Lengths.USE_AS, nullable = false)
	private String useAs;
	
	@Column(length = Lengths.TITLE_LARGE, nullable = false)
	private String title;
	
    public String getUseAs() {
		return useAs;
	}
    
    public String getTitle() {
		return title;
	}
	
    protected static <M extends BaseMember, A extends BaseArticle<M>> A fillNewEntity(
    		A newArticle,
    		TriState state,
    		String useAs,
    		String title,
    		String htmlContent,
    		M member,
    		String anonymous,
    		Boolean secret,
    		String password
		) throws NoSuchAlgorithmException {
	    
    	// This call resolves to the six-argument BaseBoardItem overload. The result is held as
    	// BaseArticle<M> because private fields cannot be accessed through the type variable A.
    	BaseArticle<M> article = fillNewEntity(newArticle, state, htmlContent, anonymous, secret, password);
    	
	    article.useAs = useAs;
		article.title = title;
		
	    // Returns the same object that was passed in, now filled, keeping its original type A.
	    return newArticle;
	}
}

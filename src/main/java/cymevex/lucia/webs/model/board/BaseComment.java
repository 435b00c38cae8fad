/*
 * Mapped superclass for comments, tying each one to an article type A that the concrete subclass
 * exposes through getArticle.
 */
package cymevex.lucia.webs.model.board;

import javax.persistence.MappedSuperclass;

import cymevex.lucia.webs.model.auth.BaseMember;

@MappedSuperclass
public abstract class BaseComment<M extends BaseMember, A extends BaseArticle<M>> extends BaseBoardItem<M> {
	
	public abstract A getArticle();
}

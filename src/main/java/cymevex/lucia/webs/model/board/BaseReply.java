/*
 * Board item that belongs to a comment, with the member, article and comment types chained through
 * its generic parameters.
 */
package cymevex.lucia.webs.model.board;

import cymevex.lucia.webs.model.auth.BaseMember;

public abstract class BaseReply<M extends BaseMember, A extends BaseArticle<M>, C extends BaseComment<M, A>> extends BaseBoardItem<M> {
	
	public abstract C getComment();
}

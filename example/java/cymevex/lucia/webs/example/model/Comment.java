/*
 * A comment entity that belongs to one Article and, optionally, to a Member; Reply refers to it as
 * its parent.
 */
package cymevex.lucia.webs.example.model;

import java.security.NoSuchAlgorithmException;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import cymevex.lucia.webs.model.board.BaseComment;
import cymevex.lucia.webs.model.support.TriState;

@Entity
public class Comment extends BaseComment<Member, Article> {

	/**
	 * optional = false and nullable = false together require every comment to have an article, at
	 * save time and in the schema.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "articleId", nullable = false)
	private Article article;

	/**
	 * No optional = false here, so a comment may be stored without a member.
	 */
	@ManyToOne
	@JoinColumn(name = "memberId")
	private Member member;

	public static Comment newInstance(Article article, String htmlContent, Member member, String anonymous, String password) throws NoSuchAlgorithmException {
		// The article and member are set after fillNewEntity, because this class maps their
		// columns.
		Comment comment = fillNewEntity(new Comment(), TriState.ACTIVE, htmlContent, anonymous, Boolean.FALSE, password);
		comment.article = article;
		comment.member = member;
		return comment;
	}

	@Override
	public Article getArticle() {
		return this.article;
	}

	@Override
	public Member getMember() {
		return this.member;
	}
}

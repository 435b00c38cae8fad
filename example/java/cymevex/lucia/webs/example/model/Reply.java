/*
 * A reply entity that hangs under one Comment and, optionally, under a Member.
 */
package cymevex.lucia.webs.example.model;

import java.security.NoSuchAlgorithmException;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import cymevex.lucia.webs.model.board.BaseReply;
import cymevex.lucia.webs.model.support.TriState;

@Entity
public class Reply extends BaseReply<Member, Article, Comment> {

	/**
	 * Every reply must have a comment, both when saved and in the schema.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "commentId", nullable = false)
	private Comment comment;

	/**
	 * A reply may be stored without a member.
	 */
	@ManyToOne
	@JoinColumn(name = "memberId")
	private Member member;

	public static Reply newInstance(Comment comment, String htmlContent, Member member, String anonymous, String password) throws NoSuchAlgorithmException {
		// The comment and member are set afterwards because this class maps their columns.
		Reply reply = fillNewEntity(new Reply(), TriState.ACTIVE, htmlContent, anonymous, Boolean.FALSE, password);
		reply.comment = comment;
		reply.member = member;
		return reply;
	}

	@Override
	public Comment getComment() {
		return this.comment;
	}

	@Override
	public Member getMember() {
		return this.member;
	}
}

/*
 * An email template entity linked to its author Member. Unlike Article, the caller chooses its
 * TriState.
 */
package cymevex.lucia.webs.example.model;

import java.security.NoSuchAlgorithmException;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import cymevex.lucia.webs.model.board.BaseEmailTemplate;
import cymevex.lucia.webs.model.support.TriState;

@Entity
public class EmailTemplate extends BaseEmailTemplate<Member> {

	@ManyToOne
	@JoinColumn(name = "memberId")
	private Member member;

	public static EmailTemplate newInstance(TriState state, String useAs, String title, String htmlContent, Member member) throws NoSuchAlgorithmException {
		// Passes null where Article passes the anonymous name and password, so a template never
		// has either.
		EmailTemplate template = fillNewEntity(new EmailTemplate(), state, useAs, title, htmlContent, member, null, Boolean.FALSE, null);
		template.member = member;
		return template;
	}

	@Override
	public Member getMember() {
		return this.member;
	}
}

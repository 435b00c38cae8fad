/*
 * A board article entity that owns its memberId link to Member. It is audited through
 * EntityAuditListener, so saves, updates and deletes also write EntityAudit rows in DEVELOPMENT.
 */
package cymevex.lucia.webs.example.model;

import java.security.NoSuchAlgorithmException;

import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import cymevex.lucia.webs.jpa.audit.Auditable;
import cymevex.lucia.webs.model.board.BaseArticle;
import cymevex.lucia.webs.model.support.TriState;

/**
 * Audited: each save, update and delete writes an EntityAudit row.
 */
@Entity
@EntityListeners(EntityAuditListener.class)
public class Article extends BaseArticle<Member> implements Auditable<Long> {

	@ManyToOne
	@JoinColumn(name = "memberId")
	private Member member;

	public static Article newInstance(String useAs, String title, String htmlContent, Member member, String anonymous, String password) throws NoSuchAlgorithmException {
		// Every new article starts ACTIVE with the Boolean.FALSE flag; the same member is also
		// given to fillNewEntity.
		Article article = fillNewEntity(new Article(), TriState.ACTIVE, useAs, title, htmlContent, member, anonymous, Boolean.FALSE, password);
		// Set here because this class, not the base, maps the memberId column that getMember
		// reads.
		article.member = member;
		return article;
	}

	@Override
	public Member getMember() {
		return this.member;
	}
}

/*
 * Tests the example JPA model against the running context's database: repository finders, password
 * hashing and mismatch counting, bulk closing and deletion, demand-driven entity updates, column
 * converters, audit rows and Querydsl query types. Beans are looked up once in start. Each test
 * makes its own rows keyed by random tokens (usernames, ticket methods, titles, template uses), so
 * rows left by other tests never match its queries. Bulk modifying calls run inside tx so each has
 * a transaction. jdbc writes backdated values and reads raw column text to show what the
 * converters actually store.
 */
package cymevex.lucia.webs.example;

import static cymevex.lucia.webs.jpa.audit.AuditVerb.*;
import static cymevex.lucia.webs.model.support.TriState.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.net.http.HttpRequest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.OneToOne;
import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.jpa.impl.JPAQueryFactory;

import cymevex.lucia.common.collection.map.AttributeMap;
import cymevex.lucia.common.collection.map.DecimalMap;
import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.collection.tree.LongIndexTree;
import cymevex.lucia.common.collection.tree.StringIndexTree;
import cymevex.lucia.common.string.UTokens;
import cymevex.lucia.common.support.Deployment;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.demand.update.PatchDemand;
import cymevex.lucia.webs.demand.update.UpdateDemand;
import cymevex.lucia.webs.email.EmailLetter;
import cymevex.lucia.webs.example.model.*;
import cymevex.lucia.webs.example.repository.*;
import cymevex.lucia.webs.io.LocalFile;
import cymevex.lucia.webs.jpa.Mappable;
import cymevex.lucia.webs.jpa.UEntities;
import cymevex.lucia.webs.jpa.update.EntityUpdateException;
import cymevex.lucia.webs.jpa.update.UpdateIgnore;
import cymevex.lucia.webs.json.UJsons;
import cymevex.lucia.webs.model.JpaEntity;
import cymevex.lucia.webs.model.audit.QBaseEntityAudit;
import cymevex.lucia.webs.model.auth.BaseAuthTicket;
import cymevex.lucia.webs.model.auth.Password;
import cymevex.lucia.webs.model.auth.QBaseAuthTicket;
import cymevex.lucia.webs.model.auth.QBaseMember;
import cymevex.lucia.webs.model.auth.QBaseUserAccess;
import cymevex.lucia.webs.model.board.BaseArticle;
import cymevex.lucia.webs.model.board.QBaseArticle;
import cymevex.lucia.webs.model.board.QBaseComment;
import cymevex.lucia.webs.model.board.QBaseEmailTemplate;
import cymevex.lucia.webs.model.io.QBaseResource;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResult;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.security.permission.Authority;
import cymevex.lucia.webs.validation.FieldBindingException;

class PersistenceTest {
	/**
	 * Fixed cutoff instant; rows backdated to it, or compared with a day or two after it, are
	 * older than anything the tests create normally.
	 */
	static final ZonedDateTime Y2K = ZonedDateTime.of(2000, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault());
	static MemberRepository members;
	static UserAccessRepository accesses;
	static AuthTicketRepository tickets;
	static ArticleRepository articles;
	static JdbcTemplate jdbc;
	static TransactionTemplate tx;

	static class ArticleUpdate extends UpdateDemand<Long> {
		String title = "New", htmlContent = "<p>New</p>";
		@UpdateIgnore
		String anonymous = "ignored";
	}

	/**
	 * A patch applies only the field names given through setFields; unnamed fields stay untouched
	 * even when null here.
	 */
	static class ArticlePatch extends PatchDemand<Long> {
		String title, anonymous;
	}

	/**
	 * Carries a field Article has no match for, so updating with it throws EntityUpdateException.
	 */
	static class StrayUpdate extends UpdateDemand<Long> {
		String nickname;
	}

	static class Pair extends JpaEntity<Long> implements Mappable {
		Long id;
		@OneToOne Pair other;

		@Override
		public Long getId() {
			return id;
		}
	}

	@BeforeAll
	static void start() {
		ExampleTestServer.url("/");
		members = bean(MemberRepository.class);
		accesses = bean(UserAccessRepository.class);
		tickets = bean(AuthTicketRepository.class);
		articles = bean(ArticleRepository.class);
		// Goes around JPA so tests can write backdated timestamps or corrupt values, and read the
		// text a converter stored.
		jdbc = new JdbcTemplate(bean(DataSource.class));
		// Wraps bulk repository calls so each one runs and commits inside its own transaction.
		tx = new TransactionTemplate(bean(PlatformTransactionManager.class));
	}

	static <T> T bean(Class<T> type) {
		return InstanceContext.getContext().getBean(type);
	}

	static Member member() throws NoSuchAlgorithmException {
		// A random 12-character username keeps each test's member separate; the plain password is
		// compared with its stored form later.
		return members.save(Member.newInstance(UTokens.issue(12), "Lee", Authority.MEMBER, "secret"));
	}

	static void fails(EndResult result, Executable call) {
		// Checks both that a PayloadException is thrown and that it carries exactly the given
		// EndResult constant.
		assertSame(result, assertThrows(PayloadException.class, call).getResult());
	}

	static <M extends Map<K, V>, K, V> M with(M map, K key, V value) {
		// Returns the same map after one put so nested map and tree values can be built in a
		// single expression.
		map.put(key, value);
		return map;
	}

	static Article article(String title) throws NoSuchAlgorithmException {
		// A QnA article with no member, an anonymous name and a password; its content wraps the
		// title in a paragraph.
		return articles.save(Article.newInstance(BaseArticle.USE_AS_QNA, title, "<p>" + title + "</p>", null, "anon", "pw"));
	}

	@Test
	void memberIsFoundByUsernameAndProviderAndItsPasswordCountsMismatches() throws Exception {
		Member member = member();
		Member found = members.findByUsernameAndOauth2Provider(member.getUsername(), "ORIGIN");
		Password password = found.getPassword();
		// assertAll runs these in order, and the counter depends on it: only checks made with true
		// count failures, so the wrong case and null add one each while the false check adds none,
		// giving the 2 read back after save. A correct check with true then resets the counter to
		// 0. The same username under GOOGLE finds nothing, and a member created with an empty
		// password does not match the empty string.
		assertAll(
				() -> assertEquals(member.getId(), found.getId()),
				() -> assertNull(members.findByUsernameAndOauth2Provider(member.getUsername(), "GOOGLE")),
				() -> assertEquals(1, members.countByUsernameAndOauth2Provider(member.getUsername(), "ORIGIN")),
				() -> assertNotEquals("secret", password.getEncrypted()),
				() -> assertFalse(password.isMatched("Secret", true)),
				() -> assertFalse(password.isMatched(null, true)),
				() -> assertFalse(password.isMatched("x", false)),
				() -> assertEquals(2, members.findById(members.save(found).getId()).get().getPassword().getMismatched()),
				() -> assertTrue(password.isMatched("secret", true)),
				() -> assertEquals(0, password.getMismatched()),
				() -> assertFalse(members.save(Member.newInstance(UTokens.issue(12), "Oh", Authority.MEMBER, "")).getPassword().isMatched("")));
		// change replaces the stored hash, so afterwards only the new text matches.
		password.change("changed");
		assertAll(() -> assertTrue(password.isMatched("changed")), () -> assertFalse(password.isMatched("secret")));
	}

	@Test
	void closeAllAtClosesIdleAccessesNotKeptAliveAndTheDeleteRemovesClosedOnes() throws Exception {
		Member member = member();
		// null and false both give accesses that are not kept alive; only kept passes true.
		UserAccess idle = accesses.save(UserAccess.newInstance(member, null)), kept = accesses.save(UserAccess.newInstance(member, true)),
				busy = accesses.save(UserAccess.newInstance(member, false));
		// A fresh access is authenticated and starts with accessedAt equal to openedAt.
		assertAll(() -> assertTrue(idle.isAuthenticated()), () -> assertFalse(idle.isKeptAlive()), () -> assertEquals(idle.getOpenedAt(), idle.getAccessedAt()));
		// Only idle and kept are backdated to Y2K; busy keeps its current accessedAt.
		jdbc.update("update UserAccess set accessedAt = ? where userToken in (?, ?)", Timestamp.from(Y2K.toInstant()), idle.getId(), kept.getId());
		// Closes at Y2K plus two days every access idle since before Y2K plus one day. idle
		// matches and gets that closedAt; kept is spared as kept alive, and busy because it was
		// accessed after the cutoff.
		tx.executeWithoutResult(status -> accesses.closeAllAt(Y2K.plusDays(2), Y2K.plusDays(1)));
		assertAll(
				() -> assertEquals(Y2K.plusDays(2).toInstant(), accesses.findById(idle.getId()).get().getClosedAt().toInstant()),
				() -> assertNull(accesses.findById(kept.getId()).get().getClosedAt()),
				() -> assertNull(accesses.findById(busy.getId()).get().getClosedAt()));
		// Closing in memory sets closedAt to now, so once saved the access is no longer
		// authenticated.
		busy.close();
		assertFalse(accesses.save(busy).isAuthenticated());
		// Removes accesses closed at or before Y2K plus two days. idle was closed exactly then and
		// goes, kept has no closedAt, and busy was closed now, past the bound.
		tx.executeWithoutResult(status -> accesses.deleteByClosedAtNotNullAndClosedAtLessThanEqual(Y2K.plusDays(2)));
		assertAll(
				() -> assertFalse(accesses.existsById(idle.getId())),
				() -> assertTrue(accesses.existsById(kept.getId())),
				() -> assertTrue(accesses.existsById(busy.getId())));
	}

	@Test
	void authTicketIsFetchedByItsCertiAndDeletedByPurposeOrExpiry() {
		// A random method keeps this test's tickets apart; the final filter looks only at tickets
		// with this method.
		String method = UTokens.issue(10) + "@example.com";
		// Valid for 30 minutes from issue, with extra data stored as a PropertyMap.
		AuthTicket ticket = tickets.save(AuthTicket.newInstance(BaseAuthTicket.TYPE_EMAIL, method, BaseAuthTicket.USE_AS_VERIFICATION, "123456", 30, PropertyMap.newInstance("step", 1)));
		AuthTicket other = tickets.save(AuthTicket.newInstance(BaseAuthTicket.TYPE_EMAIL, method, BaseAuthTicket.USE_AS_INVITATION, "654321", 30, null));
		// -60 × 24 × 365 × 40 = -21,024,000 minutes, about forty years back, so validUntil lies
		// well before Y2K and the expiry delete removes this ticket.
		tickets.save(AuthTicket.newInstance(BaseAuthTicket.TYPE_SMS, method, BaseAuthTicket.USE_AS_PAYMENT, "1", -60L * 24 * 365 * 40, null));
		// An unknown id fails with AUTH_TICKET_NOT_FOUND, while a known id with a wrong code fails
		// with AUTH_TICKET_CERTI_MISMATCHED.
		assertAll(
				() -> assertEquals(ticket.getIssuedAt().plusMinutes(30), ticket.getValidUntil()),
				() -> assertEquals(1, AuthTicket.fetch(ticket.getId(), "123456", tickets).getData().get("step")),
				() -> fails(EndResults.AUTH_TICKET_NOT_FOUND, () -> AuthTicket.fetch("none", "123456", tickets)),
				() -> fails(EndResults.AUTH_TICKET_CERTI_MISMATCHED, () -> AuthTicket.fetch(ticket.getId(), "12345", tickets)));
		// The first delete removes the verification ticket and the second the expired payment
		// ticket, leaving only the invitation.
		tx.executeWithoutResult(status -> {
			tickets.deleteByMethodAndUseAs(method, BaseAuthTicket.USE_AS_VERIFICATION);
			tickets.deleteByValidUntilLessThanEqual(Y2K);
		});
		assertEquals(List.of(other.getId()), tickets.findAll().stream().filter(t -> t.getMethod().equals(method)).map(AuthTicket::getId).toList());
	}

	@Test
	void updateCopiesIncludedDemandFieldsAndStampsTheBoardItem() throws Exception {
		Article article = article("Old");
		ArticleUpdate update = new ArticleUpdate();
		// The demand's id is -1, yet the stored article keeps its own id, so update does not copy
		// the id across.
		update.setId(-1L);
		// Besides copying fields, update restamps lastUpdatedAt, which ends up later than
		// createdAt.
		article.update(update);
		Article saved = articles.save(article);
		Article stored = articles.findById(article.getId()).get();
		assertAll(
				() -> assertEquals(Arrays.asList(article.getId(), "New", "<p>New</p>", "anon"), Arrays.asList(stored.getId(), stored.getTitle(), stored.getHtmlContent(), stored.getAnonymous())),
				() -> assertTrue(stored.getLastUpdatedAt().isAfter(stored.getCreatedAt())));
		ArticlePatch patch = new ArticlePatch();
		patch.anonymous = "Kim";
		// Only anonymous is listed, so title is kept even though patch.title is null.
		patch.setFields(Set.of("anonymous"));
		saved.update(patch);
		// With title null the full update fails with a FieldBindingException naming title, and the
		// failed call leaves lastUpdatedAt at the stamped value.
		update.title = null;
		ZonedDateTime stamped = saved.getLastUpdatedAt();
		assertAll(
				() -> assertEquals(List.of("New", "Kim"), List.of(saved.getTitle(), saved.getAnonymous())),
				() -> assertEquals("title", assertThrows(FieldBindingException.class, () -> saved.update(update)).getFields().get(0).getName()),
				() -> assertEquals(stamped, saved.getLastUpdatedAt()),
				() -> assertThrows(EntityUpdateException.class, () -> saved.update(new StrayUpdate())));
		// Listing title while it is null fails binding too; a name that is not a field of the
		// entity fails with INCORRECT_FIELD_NAME instead.
		patch.setFields(Set.of("title"));
		assertThrows(FieldBindingException.class, () -> saved.update(patch));
		patch.setFields(Set.of("nickname"));
		fails(EndResults.INCORRECT_FIELD_NAME, () -> saved.update(patch));
	}

	@Test
	void findByIdAndFetchImmediately() throws Exception {
		Article article = article("Lazy");
		Article loaded = tx.execute(status -> {
			// Inside the transaction the reference is a lazy proxy class rather than Article.
			// fetchImmediately returns the real Article while the session is open, so its title
			// can be read after the transaction ends.
			Article reference = articles.getReferenceById(article.getId());
			assertNotSame(Article.class, reference.getClass());
			return UEntities.fetchImmediately(reference);
		});
		// findById throws NOT_FOUND for a missing id by default, or the EndResult passed as its
		// third argument.
		assertAll(
				() -> assertSame(Article.class, loaded.getClass()),
				() -> assertEquals("Lazy", loaded.getTitle()),
				() -> assertEquals("Lazy", UEntities.findById(article.getId(), articles).getTitle()),
				() -> fails(EndResults.NOT_FOUND, () -> UEntities.findById(-1L, articles)),
				() -> fails(EndResults.REQUIRED_DATA_NOT_FOUND, () -> UEntities.findById(-1L, articles, EndResults.REQUIRED_DATA_NOT_FOUND)));
	}

	@Test
	void boardItemsAreStoredWithHashedPasswordsAndTheNewestTemplateIsFound() throws Exception {
		Member member = member();
		Article article = articles.save(Article.newInstance(BaseArticle.USE_AS_QNA, "Q", "<p>Q?</p>", member, null, "pw"));
		Comment comment = bean(CommentRepository.class).save(Comment.newInstance(article, "A", null, "guest", "cpw"));
		ReplyRepository replies = bean(ReplyRepository.class);
		// The reply is reloaded so the checks read stored values, walking from reply to comment to
		// article.
		Reply reply = replies.findById(replies.save(Reply.newInstance(comment, "Thanks", member, null, null)).getId()).get();
		// A letter built from an article takes its subject and body from the title and html
		// content.
		EmailLetter letter = EmailLetter.newInstance("noreply@example.com", article);
		EmailTemplateRepository templates = bean(EmailTemplateRepository.class);
		// A random 16-character use keeps these templates apart from those of other runs.
		String useAs = UTokens.issue(16);
		// Three templates share this use. The expected one is the newest ACTIVE template; the
		// INACTIVE draft is saved last but is excluded by state.
		templates.save(EmailTemplate.newInstance(ACTIVE, useAs, "old", "<p>old</p>", null));
		EmailTemplate newest = templates.save(EmailTemplate.newInstance(ACTIVE, useAs, "new", "<p>new</p>", member));
		templates.save(EmailTemplate.newInstance(INACTIVE, useAs, "draft", "<p>draft</p>", null));
		// Passwords are stored as 64-character strings and matched case-sensitively. An item
		// without a password never matches null, and a new article's two timestamps are equal.
		assertAll(
				() -> assertTrue(article.isPasswordMatched("pw")),
				() -> assertFalse(article.isPasswordMatched("PW")),
				() -> assertEquals(64, article.getPassword().length()),
				() -> assertEquals(article.getCreatedAt(), article.getLastUpdatedAt()),
				() -> assertTrue(bean(CommentRepository.class).findById(comment.getId()).get().isPasswordMatched("cpw")),
				() -> assertFalse(reply.isPasswordMatched(null)),
				() -> assertEquals(List.of(ACTIVE, "Thanks", member.getId(), article.getId()),
						List.of(reply.getState(), reply.getHtmlContent(), reply.getMember().getId(), reply.getComment().getArticle().getId())),
				() -> assertEquals(List.of("noreply@example.com", "Q", "<p>Q?</p>"), List.of(letter.getFrom(), letter.getSubject(), letter.getBody())),
				() -> assertEquals(newest.getId(), templates.findTop1ByStateAndUseAsOrderByCreatedAtDesc(ACTIVE, useAs).getId()));
	}

	static List<Object> columns(Setting s) {
		// Gathers every converted column into one list so a whole Setting can be compared in a
		// single assertEquals.
		return Arrays.asList(s.tags, s.pinnedIds, s.shortcuts, s.languages, s.blockedIds, s.attributes, s.limits, s.options, s.folders, s.menus,
				s.notified, s.subscribed, s.secretNote, s.secretKeys);
	}

	@Test
	void everyConverterStoresItsColumnAndReadsItBack() {
		SettingRepository settings = bean(SettingRepository.class);
		// full fills every column; empty sets only an empty tags list and a blank secretNote,
		// leaving the rest null.
		Setting full = new Setting(), empty = new Setting();
		full.tags = List.of("b", "a");
		full.pinnedIds = List.of(3L, 1L);
		full.shortcuts = List.of(PropertyMap.newInstance("key", "F1"));
		full.languages = Set.of("ko");
		full.blockedIds = Set.of(7L);
		full.attributes = with(new AttributeMap(), "color", "red");
		full.limits = with(new DecimalMap(), "max", new BigDecimal("1.50"));
		full.options = PropertyMap.newInstance("dark", true);
		// A tree nested two levels deep: key 1 holds a tree whose key 2 holds an empty tree.
		full.folders = with(new LongIndexTree(), 1L, with(new LongIndexTree(), 2L, new LongIndexTree()));
		full.menus = with(new StringIndexTree(), "a", new StringIndexTree());
		full.notified = true;
		full.subscribed = false;
		full.secretNote = "hush";
		full.secretKeys = PropertyMap.newInstance("api", "k-1");
		empty.tags = List.of();
		empty.secretNote = " ";
		settings.save(full);
		settings.save(empty);
		// Raw rows read through JDBC show the stored column text instead of converted values.
		Map<String, Object> raw = jdbc.queryForMap("select * from Setting where id = ?", full.getId()),
				rawEmpty = jdbc.queryForMap("select * from Setting where id = ?", empty.getId());
		// Read back, empty shows null and empty inputs as empty collections and maps, notified as
		// false and the blank secretNote as null, while subscribed stays null. Raw, lists are JSON
		// array text, booleans are Y or N (a null notified is stored as N), and encrypted columns
		// never hold the plain text.
		assertAll(
				() -> assertEquals(columns(full), columns(settings.findById(full.getId()).get())),
				() -> assertEquals(Arrays.asList(List.of(), List.of(), List.of(), Set.of(), Set.of(), Map.of(), Map.of(), Map.of(), Map.of(), Map.of(), false, null, null, Map.of()),
						columns(settings.findById(empty.getId()).get())),
				() -> assertEquals(Arrays.asList("[\"b\",\"a\"]", "Y", "N"), Arrays.asList(raw.get("tags"), raw.get("notified"), raw.get("subscribed"))),
				() -> assertFalse(raw.get("secretNote").toString().contains("hush")),
				() -> assertFalse(raw.get("secretKeys").toString().contains("api")),
				() -> assertEquals(Arrays.asList(null, "N", null, null, null), Arrays.asList(rawEmpty.get("tags"), rawEmpty.get("notified"), rawEmpty.get("subscribed"),
						rawEmpty.get("secretNote"), rawEmpty.get("secretKeys"))));
		// Text that the secret converters cannot read, first in secretNote and then in secretKeys,
		// makes findById fail with a DataAccessException.
		jdbc.update("update Setting set secretNote = ? where id = ?", "not cipher", empty.getId());
		assertThrows(DataAccessException.class, () -> settings.findById(empty.getId()));
		jdbc.update("update Setting set secretNote = null, secretKeys = ? where id = ?", "not cipher", empty.getId());
		assertThrows(DataAccessException.class, () -> settings.findById(empty.getId()));
	}

	@Test
	void auditRowsFollowEachChangeWithTheSignedInModifier() throws Exception {
		Member member = member();
		UserAccess access = accesses.save(UserAccess.newInstance(member, false));
		// The article is created over HTTP with the token, so its CREATED row names the member as
		// modifier. The update and delete below run on the test thread, and their rows have no
		// modifier.
		String body = ExampleTestServer.send(ExampleTestServer.request("/articles?title=Audited").header("userToken", access.getId())
				.POST(HttpRequest.BodyPublishers.noBody())).body();
		// The new id is read from data.id in the JSON answer.
		String id = new ObjectMapper().readTree(body).at("/data/id").asText();
		Article article = articles.findById(Long.valueOf(id)).get();
		ArticlePatch patch = new ArticlePatch();
		patch.title = "Edited";
		patch.setFields(Set.of("title"));
		// Patching then saving writes the UPDATED row, and deleting the saved copy writes the
		// DELETED row.
		article.update(patch);
		articles.delete(articles.save(article));
		// Called directly on an anonymous subclass; the exact three-verb list below shows it adds
		// no row here.
		new EntityAuditListener(Deployment.PRODUCTION, Deployment.STAGING_BETA) {}.auditCreating(article);
		// Sorting by id yields the rows in the order checked below.
		List<EntityAudit> rows = bean(EntityAuditRepository.class).findAll().stream().filter(a -> id.equals(a.getEntityId()))
				.sorted(Comparator.comparing(EntityAudit::getId)).toList();
		// The entity value is a JSON snapshot in which the member appears as memberId and
		// createdAt as a date-time string.
		PropertyMap created = UJsons.parse(rows.get(0).getEntityValue(), PropertyMap.class);
		Pair one = new Pair(), two = new Pair();
		one.id = 1L;
		two.id = 2L;
		one.other = two;
		two.other = one;
		assertAll(
				() -> assertEquals(2L, one.map().get("otherId")),
				() -> assertEquals(List.of(CREATED, UPDATED, DELETED), rows.stream().map(EntityAudit::getVerb).toList()),
				() -> assertEquals(Article.class.getName(), rows.get(0).getEntityType()),
				() -> assertEquals(member.getUsername(), rows.get(0).getModifier()),
				() -> assertNull(rows.get(1).getModifier()),
				() -> assertEquals("Audited", created.get("title")),
				() -> assertEquals(member.getId(), ((Number) created.get("memberId")).longValue()),
				() -> assertTrue(UTimes.isValidDateTime((String) created.get("createdAt"))),
				() -> assertEquals("Edited", UJsons.parse(rows.get(1).getEntityValue(), PropertyMap.class).get("title")));
	}

	@Test
	void queryTypesBuildPredicatesThatRunOnTheExampleEntities() throws Exception {
		Member member = member();
		UserAccess access = accesses.save(UserAccess.newInstance(member, false));
		String title = UTokens.issue(20);
		Article article = article(title);
		Comment comment = bean(CommentRepository.class).save(Comment.newInstance(article, "A", member, null, null));
		AuthTicket ticket = tickets.save(AuthTicket.newInstance(BaseAuthTicket.TYPE_EMAIL, title, BaseAuthTicket.USE_AS_VERIFICATION, "1", 5, null));
		// The template's use is the first 16 characters of the title.
		EmailTemplate template = bean(EmailTemplateRepository.class).save(EmailTemplate.newInstance(ACTIVE, title.substring(0, 16), title, "", null));
		// The file is created in the temporary directory under the title and owned by the article
		// through its long id.
		Resource resource = bean(ResourceRepository.class).save(Resource.newInstance(UTokens.issue(32), "photo", "a.txt",
				LocalFile.create(System.getProperty("java.io.tmpdir") + "/" + title + ".txt"), article.getId()));
		// Each base query type is built over a PathBuilder for the example subclass, so its
		// predicates run against the example entities.
		QBaseMember qMember = new QBaseMember(new PathBuilder<>(Member.class, "person"));
		QBaseUserAccess qAccess = new QBaseUserAccess(new PathBuilder<>(UserAccess.class, "userAccess"));
		QBaseAuthTicket qTicket = new QBaseAuthTicket(new PathBuilder<>(AuthTicket.class, "authTicket"));
		QBaseArticle qArticle = new QBaseArticle(new PathBuilder<>(Article.class, "article"));
		QBaseComment qComment = new QBaseComment(new PathBuilder<>(Comment.class, "comment"));
		QBaseEmailTemplate qTemplate = new QBaseEmailTemplate(new PathBuilder<>(EmailTemplate.class, "emailTemplate"));
		QBaseResource qResource = new QBaseResource(new PathBuilder<>(Resource.class, "resource"));
		QBaseEntityAudit qAudit = new QBaseEntityAudit(new PathBuilder<>(EntityAudit.class, "entityAudit"));
		// A fresh EntityManager with no transaction, closed once the queries finish.
		EntityManager manager = bean(EntityManagerFactory.class).createEntityManager();
		JPAQueryFactory query = new JPAQueryFactory(manager);
		// Every predicate uses this test's random title or member, so fetchOne sees a single row;
		// the audit query finds only CREATED because the article is never changed.
		assertAll(
				() -> assertEquals(member.getId(), query.select(qMember.id).from(qMember).where(qMember.username.eq(member.getUsername()), qMember.password.mismatched.eq(0)).fetchOne()),
				() -> assertEquals(access.getId(), query.select(qAccess.id).from(qAccess)
						.where(qAccess.performer.username.eq(member.getUsername()), qAccess.closedAt.isNull(), qAccess.keptAlive.isFalse()).fetchOne()),
				() -> assertEquals(ticket.getId(), query.select(qTicket.id).from(qTicket).where(qTicket.method.eq(title), qTicket.validUntil.after(ZonedDateTime.now())).fetchOne()),
				() -> assertEquals(article.getId(), query.select(qArticle.id).from(qArticle).where(qArticle.title.eq(title), qArticle.state.eq(ACTIVE), qArticle.secret.isFalse()).fetchOne()),
				() -> assertEquals(comment.getId(), query.select(qComment.id).from(qComment).where(qComment.article.title.eq(title)).fetchOne()),
				() -> assertEquals(template.getId(), query.select(qTemplate.id).from(qTemplate).where(qTemplate.useAs.eq(title.substring(0, 16))).fetchOne()),
				() -> assertEquals(resource.getId(), query.select(qResource.id).from(qResource).where(qResource.ownerLongId.eq(article.getId()), qResource.stable.isFalse()).fetchOne()),
				() -> assertEquals(List.of(CREATED), query.select(qAudit.verb).from(qAudit).where(qAudit.entityId.eq(article.getId().toString()), qAudit.entityType.eq(Article.class.getName())).fetch()));
		manager.close();
	}
}

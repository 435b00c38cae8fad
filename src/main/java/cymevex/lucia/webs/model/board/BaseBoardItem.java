/*
 * Mapped superclass holding the fields every board entry shares: an identity key, a TriState
 * status, an HTML body, a secret flag, a hashed password, an anonymous name, and creation and
 * update times. New items are filled by the static fillNewEntity, which subclass factories call
 * before setting their own fields. Later changes go through the update overrides, which refresh
 * lastUpdatedAt after the inherited JpaEntity update.
 */
package cymevex.lucia.webs.model.board;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.security.NoSuchAlgorithmException;
import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import cymevex.lucia.common.string.UEncrypts;
import cymevex.lucia.webs.demand.update.PatchDemand;
import cymevex.lucia.webs.demand.update.UpdateDemand;
import cymevex.lucia.webs.jpa.converter.BooleanAttributeConverter;
import cymevex.lucia.webs.jpa.update.EntityUpdateException;
import cymevex.lucia.webs.json.bind.ZonedDateTimeDeserializer;
import cymevex.lucia.webs.json.bind.ZonedDateTimeSerializer;
import cymevex.lucia.webs.model.JpaEntity;
import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.support.Lengths;
import cymevex.lucia.webs.model.support.TriState;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.validation.FieldBindingException;

@MappedSuperclass
public abstract class BaseBoardItem<M extends BaseMember> extends JpaEntity<Long> {
	
	/**
	 * Used both to hash in fillNewEntity and to check in isPasswordMatched. Changing it makes
	 * already stored passwords stop matching.
	 */
	private static final String SALT = "Boad Item Salt";

	/**
	 * The key is generated by the database on insert, so it is null until the entity is persisted.
	 * The column is named boardItemId while the property stays id.
	 */
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "boardItemId", nullable = false)
    private Long id;
	
	@Column(length = Lengths.ENUM, nullable = false)
	@Enumerated(EnumType.STRING)
	private TriState state;	// 데이터 지우지 않음. 상태만 바꾸기 위해 사용.
	
	@Column(length = Lengths.HTML, nullable = false, columnDefinition="TEXT")
    private String htmlContent;
	
	/**
	 * Stored through BooleanAttributeConverter, so the column holds that converter's
	 * representation rather than a native boolean.
	 */
	@Column(length = Lengths.BOOLEAN)
	@Convert(converter = BooleanAttributeConverter.class)
	private Boolean secret;
	
	@Column(length = Lengths.PASSWORD)
	private String password;

	/**
	 * Optional display name of at most 32 characters.
	 */
	@Column(length = 32)
    private String anonymous;
	
	@Column(nullable = false)
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonDeserialize(using = ZonedDateTimeDeserializer.class)
	private ZonedDateTime createdAt;
	
	@Column(nullable = false)
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonDeserialize(using = ZonedDateTimeDeserializer.class)
	private ZonedDateTime lastUpdatedAt;
	
	/**
	 * Each concrete entity maps its own member relation and exposes it here.
	 */
	public abstract M getMember();
	
	/**
	 * Checks the candidate against the stored hash through UEncrypts.isMatched, using the same
	 * SALT that fillNewEntity hashed with.
	 */
	public boolean isPasswordMatched(String password) {
		return UEncrypts.isMatched(password, SALT, this.password);
	}
	
	@Override
	public void update(UpdateDemand<Long> source) throws FieldBindingException, EntityUpdateException, PayloadException {
		// The timestamp is set only after super.update returns, so an update that throws leaves
		// lastUpdatedAt unchanged.
		super.update(source);
		this.lastUpdatedAt = ZonedDateTime.now();
	}
	
	@Override
	public void update(PatchDemand<Long> source) throws FieldBindingException, EntityUpdateException, PayloadException {
		// As in the full update, a patch that completes moves lastUpdatedAt to now.
		super.update(source);
		this.lastUpdatedAt = ZonedDateTime.now();
	}
	
	protected static <M extends BaseMember, B extends BaseBoardItem<M>> B fillNewEntity(
    		B newBoardItem,
    		TriState state,
    		String htmlContent,
    		String anonymous,
    		Boolean secret,
    		String password
		) throws NoSuchAlgorithmException {
    	
    	// Held as BaseBoardItem<M> because private fields cannot be accessed through the type
    	// variable B.
    	BaseBoardItem<M> boardItem = newBoardItem;
    	
    	boardItem.state = state;
    	boardItem.htmlContent = htmlContent;
    	boardItem.secret = secret;
    	// Only the salted result of UEncrypts.encrypt is stored, and getPassword returns that
    	// value, not the input.
    	boardItem.password = UEncrypts.encrypt(password, SALT);
    	boardItem.anonymous = anonymous;
    	
    	boardItem.createdAt = ZonedDateTime.now();
    	// Reuses the same instant, so a new item has createdAt equal to lastUpdatedAt until its
    	// first update.
    	boardItem.lastUpdatedAt = boardItem.createdAt;
		
	    return newBoardItem;
	}
	
	// ------------------------------ getters ------------------------------
	@Override
	public Long getId() {
		return id;
	}
	
	public TriState getState() {
		return state;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public Boolean getSecret() {
		return secret;
	}

	public String getPassword() {
		return password;
	}
	
	public String getAnonymous() {
		return anonymous;
	}

	public ZonedDateTime getCreatedAt() {
		return createdAt;
	}

	public ZonedDateTime getLastUpdatedAt() {
		return lastUpdatedAt;
	}
}

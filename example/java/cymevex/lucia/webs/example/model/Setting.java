/*
 * An entity with one column for each of the library's attribute converters. Each field is written
 * to the database through its converter and rebuilt by that converter when loaded. The fields have
 * no accessors, so callers read and write them directly before saving through SettingRepository.
 */
package cymevex.lucia.webs.example.model;

import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import cymevex.lucia.common.collection.map.AttributeMap;
import cymevex.lucia.common.collection.map.DecimalMap;
import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.collection.tree.LongIndexTree;
import cymevex.lucia.common.collection.tree.StringIndexTree;
import cymevex.lucia.webs.jpa.converter.AttributeMapAttributeConverter;
import cymevex.lucia.webs.jpa.converter.BooleanAttributeConverter;
import cymevex.lucia.webs.jpa.converter.DecimalMapAttributeConverter;
import cymevex.lucia.webs.jpa.converter.LongIndexTreeAttributeConverter;
import cymevex.lucia.webs.jpa.converter.LongListAttributeConverter;
import cymevex.lucia.webs.jpa.converter.LongSetAttributeConverter;
import cymevex.lucia.webs.jpa.converter.NullableBooleanAttributeConverter;
import cymevex.lucia.webs.jpa.converter.PropertyMapAttributeConverter;
import cymevex.lucia.webs.jpa.converter.PropertyMapListAttributeConverter;
import cymevex.lucia.webs.jpa.converter.SecretPropertyMapAttributeConverter;
import cymevex.lucia.webs.jpa.converter.SecretStringAttributeConverter;
import cymevex.lucia.webs.jpa.converter.StringIndexTreeAttributeConverter;
import cymevex.lucia.webs.jpa.converter.StringListAttributeConverter;
import cymevex.lucia.webs.jpa.converter.StringSetAttributeConverter;
import cymevex.lucia.webs.model.JpaEntity;

/**
 * A member's settings, one column for each of the library's attribute converters.
 */
@Entity
public class Setting extends JpaEntity<Long> {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Each collection or map field is held in a single column as the converter encodes it, not in
	 * a join table.
	 */
	@Convert(converter = StringListAttributeConverter.class)
	public List<String> tags;

	@Convert(converter = LongListAttributeConverter.class)
	public List<Long> pinnedIds;

	@Convert(converter = PropertyMapListAttributeConverter.class)
	public List<PropertyMap> shortcuts;

	@Convert(converter = StringSetAttributeConverter.class)
	public Set<String> languages;

	@Convert(converter = LongSetAttributeConverter.class)
	public Set<Long> blockedIds;

	@Convert(converter = AttributeMapAttributeConverter.class)
	public AttributeMap attributes;

	@Convert(converter = DecimalMapAttributeConverter.class)
	public DecimalMap limits;

	@Convert(converter = PropertyMapAttributeConverter.class)
	public PropertyMap options;

	@Convert(converter = LongIndexTreeAttributeConverter.class)
	public LongIndexTree folders;

	@Convert(converter = StringIndexTreeAttributeConverter.class)
	public StringIndexTree menus;

	/**
	 * Stored in a one-character column, so the converter's encoding must fit within that length.
	 */
	@Column(length = 1)
	@Convert(converter = BooleanAttributeConverter.class)
	public Boolean notified;

	/**
	 * Also limited to one character, but it uses the nullable converter, unlike notified.
	 */
	@Column(length = 1)
	@Convert(converter = NullableBooleanAttributeConverter.class)
	public Boolean subscribed;

	/**
	 * The stored form of secretNote and secretKeys is whatever the secret converters produce, not
	 * the plain value.
	 */
	@Convert(converter = SecretStringAttributeConverter.class)
	public String secretNote;

	@Convert(converter = SecretPropertyMapAttributeConverter.class)
	public PropertyMap secretKeys;

	@Override
	public Long getId() {
		return this.id;
	}
}

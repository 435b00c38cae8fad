/*
 * Lets an entity take new values from a demand by reflection. Both update methods build a field
 * map of the demand and pass it to assign, which maps this entity's fields and copies each value
 * across by name. Copying stops at the first failing field, and fields assigned before it keep
 * their new values.
 */
package cymevex.lucia.webs.model;

import java.lang.reflect.Field;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.reflect.ObjectFieldMap;
import cymevex.lucia.common.reflect.UReflects;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.demand.update.PatchDemand;
import cymevex.lucia.webs.demand.update.UpdateDemand;
import cymevex.lucia.webs.jpa.UEntities;
import cymevex.lucia.webs.jpa.update.EntityUpdateException;
import cymevex.lucia.webs.jpa.update.UpdateIgnore;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.validation.FieldBindingException;
import cymevex.lucia.webs.validation.InvalidField;

/**
 * Base of the entities. update copies a demand's fields to the entity fields of the same names.
 */
public abstract class JpaEntity<ID> extends UObject {

	/**
	 * The entity key; the demand types take the same ID type parameter.
	 */
	public abstract ID getId();

	/**
	 * Copies every demand field not marked UpdateIgnore.
	 */
	public void update(UpdateDemand<ID> source) throws FieldBindingException, EntityUpdateException, PayloadException {
		assign(source, UReflects.buildObjectFieldMap(source));
	}

	/**
	 * Copies only the demand fields named in getFields(); a name the demand lacks is
	 * INCORRECT_FIELD_NAME.
	 */
	public void update(PatchDemand<ID> source) throws FieldBindingException, EntityUpdateException, PayloadException {
		ObjectFieldMap sourceFieldMap = UReflects.buildObjectFieldMap(source, source.getFields());
		// A listed name with no field in the map, such as a misspelt one, stops the patch before
		// any value is written.
		for (String name : source.getFields()) {
			if (sourceFieldMap.find(name) == null) {
				throw PayloadException.of(EndResults.INCORRECT_FIELD_NAME);
			}
		}
		assign(source, sourceFieldMap);
	}

	private void assign(Object source, ObjectFieldMap sourceFieldMap) {
		ObjectFieldMap targetFieldMap = UReflects.buildObjectFieldMap(this);
		for (Field field : sourceFieldMap.findAll()) {
			// Marked demand fields are skipped even when a patch names them.
			if (field.isAnnotationPresent(UpdateIgnore.class)) {
				continue;
			}
			String name = field.getName();
			Field target = targetFieldMap.find(name);
			// Every copied demand field needs a same-named entity field; otherwise the error names
			// the entity class and the field.
			if (target == null) {
				throw new EntityUpdateException(UStrings.concat(getClass().getSimpleName(), " has no field ", name));
			}
			try {
				Object value = field.get(source);
				// Null is copied only into fields that UEntities.isNullable accepts; otherwise the
				// failure is reported as a binding error on that name with a null value.
				if (value == null && !UEntities.isNullable(target)) {
					throw FieldBindingException.of(InvalidField.newInstance(name, null, "Cannot be null"));
				}
				target.set(this, value);
			}
			catch (IllegalArgumentException | IllegalAccessException e) {
				throw PayloadException.of(EndResults.FIELD_ASSIGN_THRU_DETOUR_ERROR, e);
			}
		}
	}

}

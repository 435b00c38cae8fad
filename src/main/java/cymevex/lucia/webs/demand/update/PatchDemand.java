/*
 * Base for partial-update requests that name the properties they carry in a set of field names.
 * Bean Validation checks that the set is non-empty. It also checks isPatchableFieldValid, which
 * uses reflection to test only the named properties against their IfIncluded annotations. A
 * property left out of the set is never checked, so a required value may be absent when it was not
 * named. Callers can drop a name with ignore before checking or applying the patch.
 */
package cymevex.lucia.webs.demand.update;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.validation.constraints.AssertTrue;
import javax.validation.constraints.NotEmpty;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.reflect.ObjectFieldMap;
import cymevex.lucia.common.reflect.UReflects;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.demand.item.ItemDemand;
import cymevex.lucia.webs.jpa.update.UpdateIgnore;
import cymevex.lucia.webs.validation.patch.NotBlankIfIncluded;
import cymevex.lucia.webs.validation.patch.NotEmptyIfIncluded;
import cymevex.lucia.webs.validation.patch.NotNullIfIncluded;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PatchDemand<ID> extends ItemDemand<ID> {

    private static final Logger log = LoggerFactory.getLogger(PatchDemand.class);

    @UpdateIgnore
    @NotEmpty
    private Set<String> fields = new HashSet<>();

    public boolean includes(String field) {
        return UCollections.contains(fields, field);
    }

    /**
     * After removal, includes returns false for this name and isPatchableFieldValid no longer
     * checks it.
     */
    public void ignore(String field) {
        fields.remove(field);
    }

    /**
     * Checks only the properties named in fields. Every one carrying an IfIncluded annotation is
     * examined, and the first invalid one makes the result false. Properties without these
     * annotations are skipped, and if none carries one the result is true.
     */
    @AssertTrue(message = "There is one or more patchable fields that should be not null, blank nor empty.")
    protected boolean isPatchableFieldValid() {
        // The map covers only the properties named in fields, so unnamed properties are never
        // read.
        ObjectFieldMap fieldMap = UReflects.buildObjectFieldMap(this, fields);

        for (String name : fieldMap.getFieldNames()) {
            Field field = fieldMap.find(name);
            try {
                // Reading needs access to the field; an IllegalAccessException is caught below and
                // makes the check fail.
                Object value = field.get(this);
                // The branches are exclusive in this order, so a field with several IfIncluded
                // annotations is tested only by the first one matched.
                if (field.isAnnotationPresent(NotNullIfIncluded.class)) {
                    if (value == null) return false;
                }
                else if (field.isAnnotationPresent(NotBlankIfIncluded.class)) {
                    // For example, null, "   " and an Integer all fail; only a String with visible
                    // characters passes.
                    if (!(value instanceof String && !UStrings.isBlank((String)value))) return false;
                }
                else if (field.isAnnotationPresent(NotEmptyIfIncluded.class)) {
                    // Only arrays and Collections can pass; null or a value of any other type fails.
                    if (value != null && value.getClass().isArray()) {
                        if (UCollections.isEmpty((Object[])value)) return false;
                    }
                    else if (value instanceof Collection<?>) {
                        if (UCollections.isEmpty((Collection<?>)value)) return false;
                    }
                    else return false;
                }
            }
            catch (IllegalArgumentException | IllegalAccessException error) {
                // A reflection failure is logged and counted as invalid, not rethrown.
                log.error("{}", error);
                return false;
            }
        }

        return true;
    }

    public void setFields(Set<String> fields) {
        this.fields = fields;
    }

    public Set<String> getFields() {
        return fields;
    }

}

/*
 * Names the three kinds of entity change an audit row records.
 */
package cymevex.lucia.webs.jpa.audit;

public enum AuditVerb {
	CREATED,
	UPDATED,
	DELETED,
}

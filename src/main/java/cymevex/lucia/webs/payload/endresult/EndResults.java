/*
 * Defines the shared catalogue of EndResult constants, each built once by EndResult.of from a
 * six-digit code and a readable message. The codes are grouped so that their first three digits
 * match the HTTP status whose reason phrase the group's base constant carries. For example, 400000
 * is "Bad Request", so every 400xxx constant is a more specific kind of bad request. Within a
 * group the last three digits subdivide it, usually in blocks of 100 for a topic and steps of 10
 * inside it. Every code shown is distinct, but nothing here enforces that, so a new constant must
 * take an unused number.
 */
package cymevex.lucia.webs.payload.endresult;

/**
 * The class is abstract and holds only static fields, so it is read through its constants rather
 * than instantiated.
 */
public abstract class EndResults {
	
	// ############################################################################
	// # End Results #
	// ############################################################################
	
	public static final EndResult SUCCESS = EndResult.of(200000, "Success");
	/**
	 * 200010 keeps the 200 prefix of SUCCESS, and the trailing 010 marks the updated variant of a
	 * success.
	 */
	public static final EndResult UPDATED = EndResult.of(200010, "Updated");
	/**
	 * Steps of 10 leave nine free codes between neighbours, for example 200011 to 200019, so a
	 * result can be inserted without renumbering.
	 */
	public static final EndResult DELETED = EndResult.of(200020, "Deleted");

	
	// ############################################################################
	// # Auth Results #
	// ############################################################################
	
	public static final EndResult ALEADY_AUTHENTICATED = EndResult.of(200100, "Aleady Authenticated");
	/**
	 * These two auth results sit at 2001xx in the 200 family, so they carry a success prefix,
	 * unlike UNAUTHENTICATED further down at 401000.
	 */
	public static final EndResult UNAUTHENTICATED_YET = EndResult.of(200110, "Unauthenticated Yet");
	

	// ############################################################################
	// # Created #
	// ############################################################################
	
	public static final EndResult CREATED = EndResult.of(201000, "Created");
	/**
	 * 204000 takes the 204 prefix although it sits under the Created heading; the prefix follows
	 * the status digits, not the heading.
	 */
	public static final EndResult NO_CONTENT = EndResult.of(204000, "No Content");
	

	// ############################################################################
	// # Bad Requests #
	// ############################################################################

	public static final EndResult BAD_REQUEST = EndResult.of(400000, "Bad Request");
	/**
	 * The 4000xx block, from 400000 to 400050, covers general request failures and missing users
	 * or data.
	 */
	public static final EndResult REQUEST_FAILED = EndResult.of(400010, "Request Failed");
	
	/**
	 * Verification failure and the three not-found results use the 400 prefix rather than 404, so
	 * they fall in the bad request family.
	 */
	public static final EndResult VERIFICATION_FAILED = EndResult.of(400020, "Verification Failed");
	public static final EndResult VALID_USER_NOT_FOUND = EndResult.of(400030, "Valid User Not Found");
	public static final EndResult REQUIRED_USER_NOT_FOUND = EndResult.of(400040, "Required User Not Found");
	public static final EndResult REQUIRED_DATA_NOT_FOUND = EndResult.of(400050, "Required Data Not Found");
	
	/**
	 * 4001xx groups refused create, update and delete operations, one code 10 apart for each.
	 */
	public static final EndResult CANNOT_CREATE = EndResult.of(400100, "Cannot Create");
	public static final EndResult CANNOT_UPDATE = EndResult.of(400110, "Cannot Update");
	public static final EndResult CANNOT_DELETE = EndResult.of(400120, "Cannot Delete");
	public static final EndResult CANNOT_DELETE_THRU_UPDATE = EndResult.of(400130, "Cannot Delete thru Update");
	
	/**
	 * 4002xx groups failures in reading and binding request input, from 400200 to 400270.
	 */
	public static final EndResult UNREADABLE_DEMAND = EndResult.of(400200, "Unreadable Demand");
	public static final EndResult PARAMETER_BINDING_FAILED = EndResult.of(400210, "Parameter Binding Failed");
	public static final EndResult PARAMETER_TYPE_MISMATCHED = EndResult.of(400220, "Parameter Type Mismatched");
	public static final EndResult INCORRECT_FIELD_NAME = EndResult.of(400230, "Incorrect Field Name");
	public static final EndResult REQUIRED_PARAMETER_MISSED = EndResult.of(400240, "Required Parameter Missed");
	public static final EndResult REQUIRED_FILE_NOT_ATTACHED = EndResult.of(400250, "Required File Not Attached");
	public static final EndResult PARAMETER_VALUE_MISMATCHED = EndResult.of(400260, "Parameter Value Mismatched");
	public static final EndResult PARAMETER_NOT_ACCEPTABLE = EndResult.of(400270, "Parameter Not Acceptable");
	
	/**
	 * 4003xx groups rejected values and states, such as JWT problems, duration rules and
	 * duplicated usernames or emails.
	 */
	public static final EndResult PARAMETER_NOT_ALLOWED = EndResult.of(400300, "Parameter Not Allowed");
	public static final EndResult UNSUPPORTED_DUPLICATION_TARGET = EndResult.of(400310, "Unsupported Duplication Target");
	public static final EndResult INVALID_STATE = EndResult.of(400320, "Invalid State");
	public static final EndResult INVALID_JWT = EndResult.of(400330, "Invalid JWT");
	public static final EndResult JWT_REUSED = EndResult.of(400340, "JWT Reused");
	public static final EndResult DURATION_RULE_VIOLATED = EndResult.of(400350, "Duration Rule Violated");
	public static final EndResult USERNAME_DUPLICATED = EndResult.of(400360, "Username Duplicated");
	public static final EndResult EMAIL_DUPLICATED = EndResult.of(400370, "Email Duplicated");
	
	/**
	 * The 4003xx steps run on to 400390, and the next subject starts at 400400.
	 */
	public static final EndResult UNSUPPORTED_FILE_FORMAT = EndResult.of(400380, "Unsupported File Format");
	public static final EndResult INVALID_AUTH_TICKET_METHOD = EndResult.of(400390, "Invalid Auth Ticket Method");
	public static final EndResult UNSUPPORTED_OAUTH2_PROVIDER = EndResult.of(400400, "Unsupported OAuth2 Provider");
	/**
	 * 400401 sits one after 400400 instead of 10 after it, so no free slot remains between the two
	 * OAuth2 provider codes.
	 */
	public static final EndResult UNHANDLEABLE_OAUTH2_PROVIDER = EndResult.of(400401, "Unhandleable OAuth2 Provider");
	public static final EndResult UNSUPPORTED_CLASSIFICATION = EndResult.of(400410, "Unsupported Classification");
	
	
	/**
	 * 4005xx groups results about relations, from 400500 to 400540.
	 */
	public static final EndResult UNACCEPTABLE_RELATION = EndResult.of(400500, "Unacceptable Relation");
	public static final EndResult RELATION_RULE_VIOLATED = EndResult.of(400510, "Relation Rule Violated");
	public static final EndResult ALEADY_RELATED = EndResult.of(400520, "Already Related");
	public static final EndResult HAS_NOT_RELATED = EndResult.of(400530, "Has Not Related");
	public static final EndResult NOT_EMTPY = EndResult.of(400540, "Not Empty");

	
	// ############################################################################
	// # Auth Results #
	// ############################################################################
	
	public static final EndResult UNAUTHENTICATED = EndResult.of(401000, "Unauthenticated");

	
	// ############################################################################
	// # Auth Results #
	// ############################################################################
	
	public static final EndResult FORBIDDEN = EndResult.of(403000, "Forbidden");
	/**
	 * 4030xx refines 403000 Forbidden, covering denied access, users and permissions as well as
	 * password and ticket mismatches.
	 */
	public static final EndResult ACCESS_DENIED = EndResult.of(403010, "Access Denied");
	public static final EndResult USER_DENIED = EndResult.of(403020, "User Denied");
	public static final EndResult PASSWORD_MISMATCHED = EndResult.of(403030, "Password Mismatched");
	public static final EndResult AUTH_TICKET_CERTI_MISMATCHED = EndResult.of(403040, "Auth Ticket Certi Mismatched");
	public static final EndResult PERMISSION_DENIED = EndResult.of(403050, "Permission Denied");
	
	/**
	 * 403100 opens a separate OAuth2 block inside the 403 family.
	 */
	public static final EndResult OAUTH2_DENIED = EndResult.of(403100, "OAuth2 Denied");
	

	// ############################################################################
	// # Modifier Results #
	// ############################################################################
	
	public static final EndResult MODIFIER_NOT_FOUND = EndResult.of(403500, "Modifier Not Found");
	

	// ############################################################################
	// # Not Founds #
	// ############################################################################
	
	public static final EndResult NOT_FOUND = EndResult.of(404000, "Not Found");
	/**
	 * 404010 and 404020 narrow 404000 to a missing file and a missing auth ticket.
	 */
	public static final EndResult FILE_NOT_FOUND = EndResult.of(404010, "File Not Found");
	public static final EndResult AUTH_TICKET_NOT_FOUND = EndResult.of(404020, "Auth Ticket Not Found");
	
	
	// ############################################################################
	// # Not Alloweds #
	// ############################################################################

	public static final EndResult METHOD_NOT_ALLOWED = EndResult.of(405000, "Method Not Allowed");


	// ############################################################################
	// # Not Acceptables #
	// ############################################################################
	
	public static final EndResult NOT_ACCEPTABLE = EndResult.of(406000, "Not Acceptable");
	
	
	// ############################################################################
	// # Conflicts #
	// ############################################################################
	
	public static final EndResult CONFLICT = EndResult.of(409000, "Conflict");
	

	// ############################################################################
	// # Unsupported Media Types #
	// ############################################################################

	public static final EndResult UNSUPPORTED_MEDIA_TYPE = EndResult.of(415000, "Unsupported Media Type");


	// ############################################################################
	// # Internal Server Errors #
	// ############################################################################
	
	public static final EndResult INTERNAL_SERVER_ERROR = EndResult.of(500000, "Internal Server Error");
	/**
	 * 5000xx covers internal failures while handling a demand. REQUEST_BODY_XSS_FAILED at 500020
	 * is the result thrown when reflection on a request body field fails during escaping.
	 */
	public static final EndResult MALFUNCTIONAL_DEMAND = EndResult.of(500010, "Malfunctional Demand");
	public static final EndResult REQUEST_BODY_XSS_FAILED = EndResult.of(500020, "Requst Body Xss Failed");
	public static final EndResult PAYLOAD_CAST_ERROR = EndResult.of(500030, "Payload Cast Error");
	public static final EndResult ENCRYPTTION_ERROR = EndResult.of(500040, "Encryption Error");
	public static final EndResult PERSISTANCE_ERROR = EndResult.of(500050, "Persistance Error");
	public static final EndResult IO_ERROR = EndResult.of(500060, "IO Error");
	
	/**
	 * 500070 and 500080 continue the same 5000xx block after the IO code.
	 */
	public static final EndResult FIELD_ASSIGN_THRU_DETOUR_ERROR = EndResult.of(500070, "Field Assign Thru Detour Error");
	public static final EndResult REQUIRED_DATA_NOT_PREPARED = EndResult.of(500080, "Required Data Not Prepared");
	
	/**
	 * 5002xx holds the data integrity and data access failures.
	 */
	public static final EndResult DATA_INTEGRITY_VIOLATION_ERROR = EndResult.of(500200, "Data Integrity Violation Error");
	public static final EndResult INVALID_DATA_ACCESS_ERROR = EndResult.of(500210, "Invalid Data Access Error");
	
	/**
	 * 5003xx groups failures of outside systems, with 500300 as the general case and the next
	 * three codes narrowing it to cloud, payment and OAuth2.
	 */
	public static final EndResult EXTERNAL_ERROR = EndResult.of(500300, "External Error");
	public static final EndResult CLOUD_ERROR = EndResult.of(500310, "Cloud Error");
	public static final EndResult PAYMENT_ERROR = EndResult.of(500320, "Payment Error");
	public static final EndResult OAUTH2_ERROR = EndResult.of(500330, "OAuth2 Error");
	

	// ############################################################################
	// # Not Implemented #
	// ############################################################################
	
	public static final EndResult NOT_IMPLEMENTED = EndResult.of(501000, "Not Implemented");
	

	// ############################################################################
	// # Service Unavailable #
	// ############################################################################
	
	public static final EndResult SERVICE_UNAVAILABLE = EndResult.of(503000, "Service Unavailable");
	
}

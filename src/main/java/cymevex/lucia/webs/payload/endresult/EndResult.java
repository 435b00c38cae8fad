/*
 * A code and message pair with no setters, built only through of. JSON gets the code, the message
 * and the derived status.
 */
package cymevex.lucia.webs.payload.endresult;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A result code and its message. See EndResults for how the six digits are laid out.
 */
public class EndResult {
	private int code;
	private String message;
	
	private EndResult() {
	}
	
	public static EndResult of(int code, String message) {
		EndResult result = new EndResult();
		result.code = code;
		result.message = message;
		return result;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
	
	/**
	 * The HTTP status: the first three digits of the code, so 404010 gives 404.
	 */
	@JsonProperty
	public int getStatus() {
		// Integer division drops the last three digits, so 200000 gives 200.
		return code / 1000;
	}
}

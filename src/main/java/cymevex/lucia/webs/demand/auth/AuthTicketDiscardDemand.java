/*
 * Payload carrying an issued auth token together with the member, type, method and useAs fields
 * that AuthTicketIssueDemand also carries.
 */
package cymevex.lucia.webs.demand.auth;

import cymevex.lucia.webs.demand.Demand;

/**
 * No field has a validation constraint, unlike in AuthTicketIssueDemand, so any field may arrive
 * null and callers must handle that.
 */
public class AuthTicketDiscardDemand extends Demand {

	/** 발행 토큰 */
	private String authToken;
	
	/** 멤버 번호 */
	private Long memberId;
	
	/** 권한 행위 유형 */
	private String type;

	/** 권한 인가 (부여) 대상 객체 유형 */
	private String method;

	/** 권한 인가 (부여) 대상 객체 고유 번호 */
	private String useAs;
	
	// ####################################################################################################
	
	public String getAuthToken() {
		return this.authToken;
	}

	/**
	 * Boxed Long, so an absent member number stays null rather than 0.
	 */
	public Long getMemberId() {
		return this.memberId;
	}

	public String getType() {
		return this.type;
	}

	public String getMethod() {
		return this.method;
	}

	public String getUseAs() {
		return this.useAs;
	}
	
	// ####################################################################################################

	public void setAuthToken(final String authToken) {
		this.authToken = authToken;
	}

	public void setMemberId(final Long memberId) {
		this.memberId = memberId;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setMethod(final String method) {
		this.method = method;
	}

	public void setUseAs(final String useAs) {
		this.useAs = useAs;
	}
	
}

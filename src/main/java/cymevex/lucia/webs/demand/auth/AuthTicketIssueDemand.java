/*
 * Payload asking for a new auth ticket for a member, an action type, a method and a useAs path,
 * with bean validation limits on each.
 */
package cymevex.lucia.webs.demand.auth;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.model.support.Lengths;
import cymevex.lucia.webs.validation.format.PathFormat;

public class AuthTicketIssueDemand extends Demand {
	
	/** 사용자 번호 */
	@Min(1)
	private Long memberId;
	
	/** 권한 행위 유형 */
	@NotBlank
	@Size(max=16)
	private String type;

	/** 권한 인가 (부여) 대상 객체 유형 */
	@NotBlank
	@Size(max=255)
	private String method;

	/** 권한 인가 (부여) 대상 객체 고유 번호 */
	@NotBlank
	@PathFormat(max=Lengths.USE_AS)
	private String useAs;
	
	// ####################################################################################################
	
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

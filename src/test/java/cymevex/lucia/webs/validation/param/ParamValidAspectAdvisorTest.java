/*
 * Checks the @ParamValid advice by calling a proxied handler whose methods do nothing, so every
 * failure comes from the advice. Rule failures are gathered into one FieldBindingException, each
 * named by its parameter's param value.
 */
package cymevex.lucia.webs.validation.param;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import cymevex.lucia.webs.demand.item.LongItemDemand;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.validation.FieldBindingException;
import cymevex.lucia.webs.validation.InvalidField;
import cymevex.lucia.webs.validation.param.ParamValid.When;

import org.junit.jupiter.api.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.stereotype.Controller;

class ParamValidAspectAdvisorTest {

	@Controller
	public static class Handler {
		public void check(@ParamValid(when = When.MIN_ZERO, param = "zero", injectAs = "") Object zero,
				@ParamValid(when = When.NOT_BLANK, param = "name", injectAs = "") Object name,
				@ParamValid(when = When.DATE, param = "day", injectAs = "") Object day,
				@ParamValid(when = When.DATETIME, param = "moment", injectAs = "") Object moment,
				@ParamValid(when = When.NOT_NULL, param = "any", injectAs = "") Object any) {
		}

		public void inject(@ParamValid(injectAs = "nickname") Object id, LongItemDemand demand) {
		}
	}

	/**
	 * The field holds the proxy, not the bare Handler; calling the bare one would skip the advice.
	 */
	private final Handler handler = proxy();

	private static Handler proxy() {
		AspectJProxyFactory factory = new AspectJProxyFactory(new Handler());
		factory.addAspect(new ParamValidAspectAdvisor());
		return factory.getProxy();
	}

	/**
	 * Gives "" on success, otherwise the invalid field names joined by commas in the order the
	 * exception lists them.
	 */
	private String failures(Object zero, Object name, Object day, Object moment, Object any) {
		try {
			handler.check(zero, name, day, moment, any);
			return "";
		} catch (FieldBindingException e) {
			return e.getFields().stream().map(InvalidField::getName).collect(Collectors.joining(","));
		}
	}

	@Test
	void rulesFailTogetherExceptANullWhichStopsAtOnce() {
		// Feb 30 is no date and a space-separated time without offset is no date-time; a null for
		// NOT_NULL reports only "any" although the others fail too. Values of the wrong type fail
		// their rules, zero passes MIN_ZERO as BigDecimal, long, float or double, and inject with
		// a LongItemDemand gives MALFUNCTIONAL_DEMAND.
		assertAll(
				() -> assertEquals("", failures(0, "a", "2026-02-28", "2026-12-15T10:00:00+09:00", "")),
				() -> assertEquals("zero,name,day,moment", failures(-1, " ", "2026-02-30", "2026-12-15 10:00", "")),
				() -> assertEquals("any", failures(-1, " ", "2026-02-30", "2026-12-15 10:00", null)),
				() -> assertEquals("zero,name,day,moment", failures("0", 1, 20261215, 0, "")),
				() -> assertEquals(List.of("", "", "", ""), List.of(BigDecimal.ZERO, 0L, 0f, 0d).stream()
						.map(zero -> failures(zero, "a", "2026-02-28", "2026-12-15T10:00:00+09:00", "")).collect(Collectors.toList())),
				() -> assertSame(EndResults.MALFUNCTIONAL_DEMAND, assertThrows(PayloadException.class, () -> handler.inject(1L, new LongItemDemand())).getResult()));
	}
}

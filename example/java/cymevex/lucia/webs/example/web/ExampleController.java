/*
 * Spring MVC handlers that exercise the library end to end. Each handler fills a Payload under
 * named keys and renders it through "jsonView" or a JSP view, or throws PayloadException for the
 * controller advice to answer. The account and article handlers get the caller's permission from
 * PermissionProvider.fetch. The upload handlers share store, which writes files under localStorage
 * and rows through ResourceRepository. The OAuth2 handlers share oauth2, which turns any
 * non-payload failure into OAUTH2_DENIED. The return URL built in requestContext and in
 * oauth2Return follows the /oauth2/{provider}/return mapping, so the three must change together.
 */
package cymevex.lucia.webs.example.web;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import javax.sql.DataSource;
import javax.validation.Valid;

import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.demand.auth.LoginDemand;
import cymevex.lucia.webs.demand.file.FileOfLongItemUpDemand;
import cymevex.lucia.webs.demand.file.MultiFileUpDemand;
import cymevex.lucia.webs.demand.item.LongItemDemand;
import cymevex.lucia.webs.demand.update.UpdateDemand;
import cymevex.lucia.webs.example.Permission;
import cymevex.lucia.webs.example.PermissionProvider;
import cymevex.lucia.webs.example.ResourceProvider;
import cymevex.lucia.webs.example.model.Article;
import cymevex.lucia.webs.example.model.Member;
import cymevex.lucia.webs.example.model.Resource;
import cymevex.lucia.webs.example.repository.ArticleRepository;
import cymevex.lucia.webs.example.repository.ResourceRepository;
import cymevex.lucia.webs.http.HttpServletRichRequest;
import cymevex.lucia.webs.http.HttpServletRichResponse;
import cymevex.lucia.webs.io.LocalFile;
import cymevex.lucia.webs.oauth2.bean.OAuth2BindingProvider;
import cymevex.lucia.webs.oauth2.bind.OAuth2Binding;
import cymevex.lucia.webs.payload.Payload;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.security.permission.PermissionMatcher;
import cymevex.lucia.webs.validation.param.ParamValid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * The example's handlers. JSON answers use the "jsonView" view, pages the JSP views under
 * WEB-INF/views.
 */
@Controller
public class ExampleController {

	@GetMapping("/hello")
	public ModelAndView hello(Payload payload) {
		// addData puts the value among the data jsonView renders; tags instead uses addViewData
		// for a JSP page.
		payload.addData("greeting", "Hello");
		return payload.toModelAndView("jsonView");
	}

	// ---- requests: payloads, errors, tokens, XSS, path parameters, JSP tags ----

	@Autowired
	private DataSource dataSource;

	@GetMapping("/tags")
	public ModelAndView tags(Payload payload) {
		// The page receives one value of each kind it renders: text, a BigDecimal, a LocalDate, a
		// ZonedDateTime with an explicit zone and a LocalTime with seconds.
		payload.addViewData("greeting", "Hello Lucia");
		payload.addViewData("email", "lucia@example.com");
		payload.addViewData("amount", new BigDecimal("1234.5"));
		payload.addViewData("day", LocalDate.of(2026, 12, 15));
		payload.addViewData("moment", ZonedDateTime.of(2026, 12, 15, 10, 30, 0, 0, ZoneId.of("Asia/Seoul")));
		payload.addViewData("time", LocalTime.of(10, 30, 5));
		return payload.toModelAndView("tags");
	}

	@GetMapping("/requests/redirect")
	public ModelAndView redirect(Payload payload) {
		// Answers with a redirect rather than a view, so a client that follows it ends up with the
		// /hello JSON.
		return payload.redirect("/hello");
	}

	/**
	 * The current request as InstanceContext gives it; hands a user token to the client.
	 */
	@GetMapping("/requests/context")
	public ModelAndView requestContext(Payload payload) {
		InstanceContext context = InstanceContext.getContext();
		payload.addData("absoluteUrl", InstanceContext.getAbsoluteUrl("/img/abc"));
		// The segments oauth2, GOOGLE and return give the same address that oauth2Return passes to
		// exchange for that provider.
		payload.addData("returnUrl", context.getHttpServletRichRequest().buildAbsoluteURL("oauth2", "GOOGLE", "return"));
		payload.addData("hostName", InstanceContext.getHostName());
		payload.addData("language", InstanceContext.getLanguage());
		// The name carries the "example/" prefix that ExampleConfiguration uses for its container
		// variables.
		payload.addData("deployment", InstanceContext.lookup("example/deployment"));
		payload.addData("session", context.getHttpSession().getId());
		// The token is set on the response with the fixed value "issued", not with anything
		// generated here.
		context.getHttpServletRichResponse().setWebParam("userToken", "issued");
		return payload.toModelAndView("jsonView");
	}

	/**
	 * Shows the tokens DemandSecurityAspectAdvisor put into the demand.
	 */
	@GetMapping("/requests/login")
	public ModelAndView login(@Valid LoginDemand demand, Payload payload) {
		// All three values come from the demand after validation, so the answer shows what the
		// aspect put there, not raw request parameters.
		payload.addData("apiToken", demand.getApiToken());
		payload.addData("userToken", demand.getUserToken());
		payload.addData("keptAlive", demand.getKeptAlive());
		return payload.toModelAndView("jsonView");
	}

	/**
	 * Shows the note as XssProtectForRequestBodyAspectAdvisor left it.
	 */
	@PostMapping("/requests/notes")
	public ModelAndView note(@Valid @RequestBody NoteDemand demand, Payload payload) {
		// The whole demand is echoed back, so each string appears escaped, sanitized or untouched
		// according to its annotation; @Valid first rejects a text longer than 12 characters.
		payload.addData("note", demand);
		return payload.toModelAndView("jsonView");
	}

	/**
	 * The item id reaches the demand only through ParamValidAspectAdvisor.
	 */
	@GetMapping("/requests/items/{item}/{month}")
	public ModelAndView item(@ParamValid @PathVariable("item") Long id,
			@ParamValid(when = ParamValid.When.YEAR_AND_MONTH, param = "month", injectAs = "") @PathVariable("month") String month,
			LongItemDemand demand, Payload payload) {
		// id is read back from the demand rather than from the path variable, which shows whether
		// the aspect injected it; month is echoed from the path after its YEAR_AND_MONTH check.
		payload.addData("id", demand.getId());
		payload.addData("month", month);
		return payload.toModelAndView("jsonView");
	}

	/**
	 * Fails on purpose, so that the advice's answer to each failure can be seen.
	 */
	@GetMapping("/requests/failures")
	public ModelAndView failure(@RequestParam("kind") String kind) {
		// A kind that matches a step fails inside that step; any other kind falls through to the
		// final throw.
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// The word "integrity" itself is bound as the value cast to INT, so the database rejects
		// the query.
		if ("integrity".equals(kind)) jdbc.queryForObject("SELECT CAST(? AS INT)", Integer.class, kind);
		// The query fails unless a table named NOWHERE exists.
		if ("grammar".equals(kind)) jdbc.queryForObject("SELECT COUNT(*) FROM NOWHERE", Integer.class);
		// update is called on a new, unsaved Member with a demand whose field Member lacks.
		if ("update".equals(kind)) new Member().update(new NicknameDemand());
		// For example, kind=seat answers CONFLICT, with the cause IllegalStateException("seat is
		// taken").
		throw PayloadException.of(EndResults.CONFLICT, new IllegalStateException(kind + " is taken"));
	}

	/**
	 * Member has no nickname, so an update from this demand fails.
	 */
	public static class NicknameDemand extends UpdateDemand<Long> {
		private String nickname;

		public String getNickname() {
			return nickname;
		}
	}

	// ---- persistence: permissions, members, entity updates ----

	@Autowired
	private PermissionProvider permissionProvider;
	@Autowired
	private ArticleRepository articleRepository;

	/**
	 * Members only. The handlers that fetch a permission run in a transaction, so that the access's
	 * refresh (or discard) is stored.
	 */
	@Transactional
	@GetMapping("/account/me")
	public ModelAndView me(@Valid Demand demand, Payload payload) {
		// permit(MEMBER) runs before getPerformer, so the name is read only after the member
		// check.
		Permission permission = permissionProvider.fetch(payload, demand);
		permission.permit(PermissionMatcher.MEMBER);
		payload.addData("name", permission.getPerformer().getName());
		return payload.toModelAndView("jsonView");
	}

	@GetMapping("/account/signed")
	public ModelAndView signed(@Valid Demand demand, Payload payload) {
		// Only reports whether the caller is signed in; no permission is fetched, so no
		// transaction is needed.
		payload.addData("signed", permissionProvider.isAuthenticated(payload, demand));
		return payload.toModelAndView("jsonView");
	}

	@Transactional
	@GetMapping("/account/home")
	public ModelAndView home(@Valid Demand demand, Payload payload) {
		// Shows the account view to a signed-in caller and redirects anyone else to
		// /account/signin; signin does the reverse, so each caller ends up on the page that fits.
		return permissionProvider.viewOrRedirectWhenUnauthenticated(payload, demand, "account", "/account/signin");
	}

	@GetMapping("/account/signin")
	public ModelAndView signin(@Valid Demand demand, Payload payload) {
		return permissionProvider.viewOrRedirectWhenAuthenticated(payload, demand, "account", "/account/home");
	}

	@Transactional
	@PostMapping("/account/signout")
	public ModelAndView signout(@Valid Demand demand, Payload payload) {
		// Fetching first ties the discard to this caller's own access.
		permissionProvider.fetch(payload, demand).discard();
		return payload.toModelAndView("jsonView");
	}

	/**
	 * The article is audited with the signed-in member as its modifier.
	 */
	@Transactional
	@PostMapping("/articles")
	public ModelAndView writeArticle(@Valid Demand demand, @RequestParam("title") String title, Payload payload) throws NoSuchAlgorithmException {
		Member member = permissionProvider.fetch(payload, demand).getPerformer();
		// The title doubles as the HTML content, and the anonymous name and password are null; in
		// DEVELOPMENT, saving fires EntityAuditListener, whose CREATED record names this member.
		payload.addData("id", articleRepository.save(Article.newInstance(Article.USE_AS_NOTICE, title, title, member, null, null)).getId());
		return payload.toModelAndView("jsonView");
	}

	// ---- files and email ----

	@Autowired
	private ResourceProvider resourceProvider;
	@Autowired
	private ResourceRepository resourceRepository;
	/**
	 * Read from the configuration bean's localStorage property; store keeps uploads in its tmp
	 * folder before moving them.
	 */
	@Value("#{configuration.localStorage}")
	private String localStorage;

	@RequestMapping(value = "/items/{id}/file", method = {RequestMethod.POST, RequestMethod.PUT, RequestMethod.PATCH})
	public ModelAndView uploadFile(@ParamValid @PathVariable("id") Long id, @Valid FileOfLongItemUpDemand demand, Payload payload,
			HttpServletRequest request) throws IOException {
		// The id in the path becomes the owner, so a file sent to /items/7/file is stored with
		// ownerLongId 7.
		return store(payload, request, demand.getId(), demand.getFile());
	}

	@RequestMapping(value = "/files", method = {RequestMethod.POST, RequestMethod.PUT})
	public ModelAndView uploadFiles(@Valid MultiFileUpDemand demand, Payload payload, HttpServletRequest request) throws IOException {
		// These files have no owner; an empty list would give empty resources and urls.
		return store(payload, request, null, demand.getFiles().toArray(new MultipartFile[0]));
	}

	@GetMapping("/files/{id}")
	public void download(@PathVariable("id") String id, HttpServletResponse response) throws IOException {
		// An unknown id gives null, which is passed to sendFile unchanged.
		Resource resource = resourceRepository.findById(id).orElse(null);
		HttpServletRichResponse.wrap(response).sendFile(resource != null ? resourceProvider.loadLocalFile(resource) : null);
	}

	/**
	 * Each upload is saved aside, becomes a Resource (type and size read from the saved file), then
	 * moves to the resource's local path; the answer holds the resources and their absolute URLs.
	 */
	private ModelAndView store(Payload payload, HttpServletRequest request, Long ownerId, MultipartFile... uploads) throws IOException {
		List<Resource> resources = new ArrayList<>();
		List<String> urls = new ArrayList<>();
		for (MultipartFile upload : uploads) {
			// One id names both the temporary file and the Resource row; for example, localStorage
			// /data and id abc give /data/tmp/abc.
			String id = resourceProvider.generateId();
			LocalFile saved = LocalFile.create(localStorage + "/tmp/" + id);
			saved.save(upload);
			Resource resource = resourceRepository.save(Resource.newInstance(id, "upload", upload.getOriginalFilename(), saved, ownerId));
			// The resource's final local file comes from the provider only after the row is saved.
			saved.moveTo(resourceProvider.saveLocalFile(resource));
			resources.add(resource);
			// urls stays parallel to resources: the i-th URL belongs to the i-th resource.
			urls.add(resourceProvider.buildUrl(resource, HttpServletRichRequest.wrap(request)));
		}
		payload.addData("resources", resources);
		payload.addData("urls", urls);
		return payload.toModelAndView("jsonView");
	}

	// ---- OAuth2 sign-in and websockets ----

	@Autowired
	private OAuth2BindingProvider oauth2BindingProvider;

	@GetMapping("/oauth2/providers")
	public ModelAndView oauth2Providers(@RequestParam(name = "origin", defaultValue = "false") boolean origin, Payload payload) {
		// origin is passed straight to getSupportedProviders; oauth2UnbindAll always passes true.
		return oauth2(payload, "providers", () -> oauth2BindingProvider.getSupportedProviders(origin));
	}

	@GetMapping("/oauth2/endpoints")
	public ModelAndView oauth2Endpoints(Payload payload) {
		return oauth2(payload, "endpoints", () -> {
			// The payload's view data, as filled by this call, is returned and so added again
			// under "endpoints".
			oauth2BindingProvider.fillPayloadWithOAuth2EndPoint(payload);
			return payload.getViewData();
		});
	}

	@GetMapping("/oauth2/{provider}/return")
	public ModelAndView oauth2Return(@PathVariable("provider") String provider, @RequestParam(name = "state", required = false) String state,
			@RequestParam(name = "code", required = false) String code, Payload payload) {
		return oauth2(payload, "profile", () -> {
			OAuth2Binding binding = oauth2BindingProvider.find(provider);
			// A failed state check throws INVALID_STATE, which oauth2 rethrows unchanged instead
			// of turning it into OAUTH2_DENIED.
			if (!binding.verfiryStateToken(state)) throw PayloadException.of(EndResults.INVALID_STATE);
			// The redirect address is rebuilt from the provider segment, so provider X gives the
			// absolute URL of /oauth2/X/return, the same one requestContext builds.
			binding.exchange(code, InstanceContext.getContext().getHttpServletRichRequest().buildAbsoluteURL("oauth2", provider, "return"));
			return binding.getProfile();
		});
	}

	@GetMapping("/oauth2/{provider}/unbind")
	public ModelAndView oauth2Unbind(@PathVariable("provider") String provider, Payload payload) {
		return oauth2(payload, "unbound", () -> {
			oauth2BindingProvider.unbind(provider);
			return provider;
		});
	}

	@GetMapping("/oauth2/unbind")
	public ModelAndView oauth2UnbindAll(Payload payload) {
		return oauth2(payload, "unbound", () -> {
			oauth2BindingProvider.unbindAll();
			// The answer lists the providers with origin set to true, as read after every binding
			// has been removed.
			return oauth2BindingProvider.getSupportedProviders(true);
		});
	}

	/**
	 * A failed OAuth2 step (OAuth2Exception, or the provider's service unreachable) answers
	 * OAUTH2_DENIED with the cause's message as debug.
	 */
	private ModelAndView oauth2(Payload payload, String name, Callable<Object> step) {
		try {
			// Whatever the step returns is stored under the given name, so the answer key depends
			// on the handler.
			payload.addData(name, step.call());
		} catch (PayloadException e) {
			throw e;
		} catch (Exception e) {
			throw PayloadException.of(EndResults.OAUTH2_DENIED, e);
		}
		return payload.toModelAndView("jsonView");
	}
}

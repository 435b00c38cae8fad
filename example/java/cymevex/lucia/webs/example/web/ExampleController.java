package cymevex.lucia.webs.example.web;

import cymevex.lucia.webs.payload.Payload;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * The example's handlers. JSON answers use the "jsonView" view, pages the JSP views under
 * WEB-INF/views.
 */
@Controller
public class ExampleController {

	@GetMapping("/hello")
	public ModelAndView hello(Payload payload) {
		payload.addData("greeting", "Hello");
		return payload.toModelAndView("jsonView");
	}

	// ---- requests: payloads, errors, tokens, XSS, path parameters, JSP tags ----

	// ---- persistence: permissions, members, entity updates ----

	// ---- files and email ----

	// ---- OAuth2 sign-in and websockets ----
}

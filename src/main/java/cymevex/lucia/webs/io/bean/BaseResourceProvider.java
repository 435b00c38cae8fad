/*
 * Maps a resource's useAs and id to a local storage path and to a public URL, and opens or creates
 * the LocalFile at that path. The storage root comes from the injected configuration, so the
 * provider must be a Spring-managed bean before the path methods are used.
 */
package cymevex.lucia.webs.io.bean;

import java.io.IOException;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.string.UTokens;
import cymevex.lucia.webs.BaseConfiguration;
import cymevex.lucia.webs.http.HttpServletRichRequest;
import cymevex.lucia.webs.io.LocalFile;
import cymevex.lucia.webs.model.io.BaseResource;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseResourceProvider<R extends BaseResource> {
	
	@Autowired
	private BaseConfiguration configuration;
	
	public String generateId() {
		return UTokens.issue(32, true);
	}
	public String buildLocalPath(R resource) {
		// Backslashes in the root become forward slashes, so root C:\data, useAs avatar and id abc
		// give C:/data/avatar/abc.
		return UStrings.concat(
			this.configuration.getLocalStorage().replace("\\", "/"), "/", 
			resource.getUseAs(), "/", resource.getId()
		);
	}
	public LocalFile loadLocalFile(R resource)
			throws IOException {
		return LocalFile.load(this.buildLocalPath(resource));
	}
	public LocalFile saveLocalFile(R resource)
			throws IOException {
		return LocalFile.create(this.buildLocalPath(resource));
	}
	public String buildUrl(R resource) {
		return UStrings.concat("/", resource.getUseAs(), "/", resource.getId());
	}
	public String buildUrl(R resource, HttpServletRichRequest request) {
		return request.buildAbsoluteURL(this.buildUrl(resource));
	}
}

/*
 * Supplies PageUrlBuilder with a base URL and parameters for one issue's image. getUrl yields null
 * when offline or without a service. The parameters pass the issue's year, date and version with
 * the given width and a fixed height of 240, leaving the other slots null.
 */
package app.article;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.loaders.ImageUrls;
import app.core.NetworkUtils;
import app.core.PageUrlBuilder;

public final class ImageUrlProvider implements PageUrlBuilder.ParametersProvider {
	public final Issue issue;
	public final Service service;
	public final int width;
	public final int height = 240;

	public ImageUrlProvider(Issue issue, Service service, int width){
		this.issue = issue;
		this.service = service;
		this.width = width;
	}

	@Override
	public String getUrl() {
		if(NetworkUtils.isConnected()){
			return service != null
			       ? ImageUrls.fetchThumbnailUrls(service).f()
			       : null;
		}
		return null;
	}

	@Override
	public PageUrlBuilder.Parameters getParameters() {
		return new PageUrlBuilder.Parameters(issue.year, width, issue.date, null, issue.version, null, height, null, null);
	}
}

package melviria

import app.catalog.loaders.ImageUrls
import app.core.NetworkUtils
import app.core.PageUrlBuilder
import playback.PlaybackSource
import services.ServiceProvider

/**
 * The image address of the page an article being read aloud is on: the page-image host of the
 * current service, with the article's issue and page. The address is null while offline, without
 * a service, or when the article has no issue.
 */
class RadioArticleUrl(private val article: PlaybackSource) : PageUrlBuilder.ParametersProvider {

    override val url: String?
        get() {
            if (!NetworkUtils.isConnected()) return null
            val service = ServiceProvider.getCurrent() ?: return null
            return ImageUrls.fetchThumbnailUrls(service).f() as String?
        }

    override val parameters: PageUrlBuilder.Parameters
        get() {
            val issue = article.articleInfo?.dateInfo
            return PageUrlBuilder.Parameters(
                cid = issue?.year,
                page = article.pageNumber,
                date = issue?.date,
                version = issue?.version
            )
        }
}

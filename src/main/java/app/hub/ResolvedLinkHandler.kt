package app.hub

import app.core.BooleanFlag
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem

/**
 * Opens what a hub banner links to: the app's own screen when the link resolved to one, else
 * [url] itself.
 */
class ResolvedLinkHandler(
    private val viewModel: PublicationsHubViewModel,
    private val url: String,
) : (Any?) -> Unit {
    override fun invoke(resolved: Any?) {
        @Suppress("UNCHECKED_CAST")
        val deepLink = (resolved as? BooleanFlag<DeepLinkItem>)?.value
        viewModel.sendEvent(PublicationsHubViewModel.PublicationsHubEvent.OpenDeepLink(deepLink, url))
    }
}

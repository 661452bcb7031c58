package com.evsanor.pressreader.android.deeplinking

import android.net.Uri
import app.core.BooleanFlag
import app.core.StringResolver
import app.library3.MyLibraryCatalog
import app.startup.AppConfiguration
import io.reactivex.Single
import io.reactivex.SingleSource
import app.mapping.DeepLinkResolver
import startup.BillingManager

/**
 * Turns an app link into the screen it opens. The link's host, or its first path segment when it
 * has no host, names the screen; a name it does not know yields an empty flag. Web links go through
 * [DeepLinkResolver] first.
 */
class DeepLinkHandler(
    val appConfiguration: AppConfiguration,
    val myLibraryCatalog: MyLibraryCatalog,
    val stringResolver: StringResolver,
    val billingManager: BillingManager
) {

    /**
     * A web link (one with an absolute path) is first turned into the app's own link by
     * [DeepLinkResolver], asking the service where its path needs it; the app's own links are
     * read as they are.
     */
    fun resolve(uri: Uri): Single<BooleanFlag<DeepLinkItem>> {
        @Suppress("UNCHECKED_CAST")
        val link: Single<Uri> =
            if (uri.path?.startsWith("/") == true) Single.wrap(DeepLinkResolver(this).invoke(uri) as SingleSource<Uri>)
            else Single.just(uri)
        return link.map { BooleanFlag<DeepLinkItem>().also { flag -> flag.value = itemFor(it) } }
    }

    fun handle(uri: Uri): Single<BooleanFlag<DeepLinkItem>> = resolve(uri)

    private fun itemFor(uri: Uri): DeepLinkItem? {
        val name = uri.host?.takeIf { it.isNotEmpty() } ?: uri.pathSegments.firstOrNull() ?: return null
        return when (name.lowercase()) {
            "publications", "catalog" -> DeepLinkItem.PublicationsCatalog()
            "my_publications", "mypublications" -> DeepLinkItem.MyPublications(false)
            "library", "my_library", "mylibrary" -> DeepLinkItem.MyLibrary(uri.getQueryParameter("cid"))
            "news_feed", "newsfeed" -> DeepLinkItem.Newsfeed(uri.getQueryParameter("articleId"))
            // a title the service resolved (open, with the date when the link names one)
            // or the one a catalog path names (order)
            "open", "order" -> uri.getQueryParameter("cid")?.let { DeepLinkItem.Publication(it, uri.getQueryParameter("date")) }
            "channel" -> uri.getQueryParameter("profileId")?.let { DeepLinkItem.Channel(it, uri.getQueryParameter("bookmarkId")) }
            else -> null
        }
    }
}

/*
 * Holds the feed the app currently shows and builds it from the home feed configuration.
 * FeedFactory.create picks, in order: an EmptyFeed when the view mode is None (none without a
 * service), a bookmarks collection cached under "collectionz_<id>", a profile feed, or latest news
 * cached under "homefeed_<service id>". It stores the choice in FeedHolder.current and returns it.
 */
package app.feed

import app.di4.PressReaderApp
import app.startup.AppConfiguration.CollectionViewMode
import profile.UserProfile
import app.services.ServiceProvider
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

object FeedHolder {
    /**
     * False until the first create call.
     */
    private var held = false

    var current: FeedBase = FeedFactory.create()

    object FeedFactory {
        fun create(): FeedBase {
            val currentService = ServiceProvider.current()
            val config = PressReaderApp.getInstance().appConfiguration
            val context = PressReaderApp.getInstance().context
            val ttsFeedDecorator = TtsArticleDecorator(context)

            val currentFeed = with(config) {
                when {
                    homeFeed.viewMode == CollectionViewMode.None -> {
                        if (currentService != null) EmptyFeed(currentService) else null
                    }
                    homeFeed.collectionId.isNotEmpty() -> with(homeFeed) {
                        CachedCollectionProvider(BookmarksFeed(currentService, profileId, Collection().apply { id = collectionId; name = collectionName }), "collectionz_${homeFeed.collectionId}")
                    }
                    homeFeed.profileId.isNotEmpty() -> with(homeFeed) {
                        ProfileFeedProvider(currentService, UserProfile(profileId, null))
                    }
                    else -> {
                        CachedCollectionProvider(LatestNewsFeed(currentService), "homefeed_" + if (currentService != null) currentService.id else null)
                    }
                }
            }
            with(FeedHolder) {
                if (currentFeed != null) current = currentFeed
                else if (!held) current = CachedCollectionProvider(LatestNewsFeed(currentService), "homefeed_null")
                held = true
                // Each call adds a new decorator, so repeated calls that keep the same feed add
                // more than one.
                current.listeners.add(ttsFeedDecorator)
            }

            return FeedHolder.current
        }
    }
}

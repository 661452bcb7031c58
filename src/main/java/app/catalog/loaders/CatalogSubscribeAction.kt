/*
 * Completion callback for a favorite toggle. Whether or not an error is passed, it stores the
 * inverse of flag for the catalog's cid and posts PublicationFavoriteChanged for that catalog.
 */
package app.catalog.loaders

import app.bus.EventBus
import app.events.PublicationFavoriteChanged
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue

internal class CatalogSubscribeAction(private val service: Service, private val catalog: Issue, private val owner: NewspaperSubscriptionManager, private val flag: Boolean) : (Throwable?) -> Unit {
    override operator fun invoke(e: Throwable?) {
        owner.repository.update(service, catalog.cid, !flag)
        EventBus.instance.post(PublicationFavoriteChanged(catalog))
    }
}

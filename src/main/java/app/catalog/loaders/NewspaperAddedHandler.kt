/*
 * Marks an issue's cid as one of the user's newspapers for the service in CatalogProvider, then
 * posts PublicationFavoriteChanged for that issue.
 */
package app.catalog.loaders

import app.database.tables.CatalogProvider
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import app.events.PublicationFavoriteChanged
import rx.EventBus

class NewspaperAddedHandler(private val owner: NewspaperSubscriptionManager, private val service: Service) :
    (Issue) -> Unit {
    /**
     * Fixed at true, so this handler only marks newspapers as added and never removes them.
     */
    private val addMode: Boolean = true

    override fun invoke(newspaper: Issue) {
        newspaper.let {
            CatalogProvider.updateMyNewspaper(service, it.cid, addMode)
        }
        EventBus.instance.let {
            it.post(PublicationFavoriteChanged(newspaper))
        }
    }
}

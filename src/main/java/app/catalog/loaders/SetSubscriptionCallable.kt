package app.catalog.loaders

import app.bus.EventBus
import app.events.PublicationFavoriteChanged
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import java.util.concurrent.Callable

/**
 * Stores the add flag for the newspaper's cid in the local catalog before the server is asked,
 * then announces the change; [CatalogSubscribeAction] stores the inverse when the request fails.
 */
internal class SetSubscriptionCallable(
    private val service: Service,
    private val newspaper: Issue,
    private val owner: NewspaperSubscriptionManager,
    private val add: Boolean,
) : Callable<Unit> {
    override fun call() {
        owner.repository.update(service, newspaper.cid, add)
        EventBus.instance.post(PublicationFavoriteChanged(newspaper))
    }
}

/*
 * One consumer class whose behaviour is picked by kind. Kind 0 reacts to download events for an
 * open newspaper view. Kind 1 posts a service event when an order's catalog matches its service
 * details. Kind 2 shows an error in a bookmark dialog, and any other value completes a loading
 * callback. Each branch casts target and the argument to the types it expects, so kind and target
 * must be paired when the object is built.
 */
package app.analytics3

import app.actions.EditBookmarkDialog
import app.core.LoadResult
import app.core.OrderHelper
import app.core.ProductCatalog
import app.events.Event
import app.events.ServiceEvent
import bus.AppEventBus
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import functional.ThrowingConsumer
import loading.LoadingCallback
import reactive.ValueSubject
import runnables.ViewRunnable
import services.ServiceProvider

class SwitchConsumer(@JvmField val kind: Int, @JvmField val target: Any?) : ThrowingConsumer<Any?> {

    override fun accept(obj: Any?) {
        when (kind) {
            0 -> {
                val view = target as NewspaperView
                val event = obj as Event
                // Events for other library items, for a finishing view or for a view without a
                // reader controller are ignored.
                if (!view.isFinishing && event.libraryItem === view.libraryItem && view.readerController != null) {
                    val status = event.status
                    // Status 4 and 2048 share the handler after this block
                    if (status != 4) {
                        // Status 8 reloads the issue, and 16 or 128 update the download state on
                        // the UI thread. Any status other than 4, 8, 16, 128 or 2048 returns
                        // without doing anything.
                        if (status == 8) {
                            view.reloadIssue(true)
                            return
                        }
                        if (status == 16 || status == 128) {
                            view.runOnUiThread(DownloadStateRunnable(view, event))
                            return
                        }
                        if (status != 2048) {
                            return
                        }
                    }
                    // Reached only for status 4 or 2048.
                    view.runOnUiThread(ViewRunnable(1, view))
                }
            }
            1 -> {
                val helper = target as OrderHelper
                if (helper.orderState.serviceDetails != null) {
                    val order = helper.orderState
                    val orderService = order.service
                    var loadResult: LoadResult? = null
                    // With no service on the order yet, one is chosen from the catalog. A catalog
                    // with exactly one service passes that service; any other size passes null.
                    if (orderService == null) {
                        val productId = order.cid
                        val catalog = helper.dbHelper.findCatalogIssue(null, productId)!!
                        OrderHelper.chooseService(
                            catalog,
                            if (catalog.services.size == 1) catalog.services[0] else null,
                            ArrayList(),
                            order
                        )
                    }
                    // The current service, not the order's, selects which subject's cached value
                    // gets compared.
                    val service = ServiceProvider.currentService()
                    val tracker = helper.libraryProvider
                    if (service != null) {
                        val subject = tracker.subjectsByService[service]
                        if (subject != null) {
                            loadResult = subject.value
                        }
                    }
                    // The event is posted only when the cached catalog id equals the order's
                    // service-details id. A missing service, subject, result or id anywhere along
                    // the way ends without posting.
                    if (loadResult != null) {
                        val productCatalog = loadResult.data as ProductCatalog?
                        if (productCatalog != null) {
                            val catalogId = productCatalog.id
                            if (catalogId != null && catalogId == helper.orderState.serviceDetails?.id) {
                                AppEventBus.instance.post(ServiceEvent(order.service!!))
                            }
                        }
                    }
                }
            }
            2 -> {
                val dialog = target as EditBookmarkDialog
                // For kind 2 the argument must be a Throwable; progress is dismissed before the
                // error is shown.
                val error = obj as Throwable
                dialog.dismissProgress()
                dialog.showError(error)
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here, and the argument is ignored.
                val callback = target as LoadingCallback
                callback.onComplete()
            }
        }
    }
}

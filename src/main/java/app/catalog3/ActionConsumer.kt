/*
 * Handles one callback according to a numeric id, and casts both the target and the value to the
 * types that id expects, so the id must match the target it was built with. Case 0 handles a
 * failed catalog load for CatalogLoader. Any other id handles a pick made in
 * CollectionPickerDialog.
 */
package app.catalog3

import app.actions.CollectionPickerDialog
import app.reader.toolbar.CollectionEvent
import app.settings.ProfileCollectionCallback
import com.google.android.gms.internal.play_billing.d1_2

class ActionConsumer(val id: Int, val target: Any) : mt.e_2<Any?> {
    override fun accept(throwable: Any?) {
        when(id) {
            0 -> {
                val thiz = this.target as CatalogLoader
                val t = throwable as Throwable

                val appender = xz.a_2.a
                appender.n("Catalog")
                appender.d(t)

                // Unless a retry is already flagged, loadCatalog runs again 60,000 ms later.
                if (!thiz.retryScheduled) {
                    d1_2.a()
                    d1_2.a.postDelayed({ thiz.loadCatalog() }, 60_000L)
                }

                // Clearing both flags lets the next loadCatalog and fetchCatalogItems calls start
                // instead of returning early.
                thiz.loading = false
                thiz.fetchInProgress = false
                return
            }
            else -> {
                val thiz = this.target as CollectionPickerDialog
                val event = throwable as CollectionEvent

                // Only events of type 4 dismiss the dialog and reach the callback; with a null
                // callback the dialog is still dismissed.
                if (event.type == 4) {
                    thiz.dismiss()
                    val m = thiz.callback
                    if (m != null) {
                        m as ProfileCollectionCallback
                        m.fragment.onCollectionSelected(m.service, m.profileId, event.value)
                    }
                }

                return
            }
        }
    }
}

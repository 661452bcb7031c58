/*
 * Keeps a map from publication cid to its night edition. On construction, NightEditionRestorer
 * fills the map from SharedPreferences in the background, and each CustomCatalogLoadedEvent
 * replaces it. Each event's publications with a non-empty nightEdition are saved as JSON before
 * the map is rebuilt, so the restorer can read them on the next construction.
 */
package app.catalog3

import android.content.Context
import app.events.EventBus
import app.rx.RxUtils
import java.util.LinkedHashMap

class NightEditionManager(val storage: FlowType) {
    val entries: LinkedHashMap<String, String> = LinkedHashMap()

    init {
        val disp = lt.a_2()

        disp.b(
            RxUtils.subscribeInBackground(rt.g_2(NightEditionRestorer(this)))
        )

        disp.b(EventBus.instance.observe(ServiceCatalog.CustomCatalogLoadedEvent::class.java)
            .j(
                HighlightConsumer(
                    0,
                    { evt: ServiceCatalog.CustomCatalogLoadedEvent ->
                        val filtered: List<ServiceCatalog.Publication2> =
                            evt.publications.filter { it.nightEdition.length > 0 }
                        val prefs = storage.context.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putString("data", storage.gson.toJson(filtered))
                        editor.apply()
                        NightEditionManager.replaceEntries(this, filtered)
                    }
                )
            )
        )

    }

    companion object {
        @JvmStatic
        fun replaceEntries(manager: NightEditionManager, entries: List<ServiceCatalog.Publication2>) {
            // Clears the map before refilling it, so cids missing from the new list disappear; a
            // repeated cid keeps the last nightEdition.
            val map = manager.entries
            map.clear()

            for (entry in entries) {
                map[entry.cid] = entry.nightEdition
            }
        }
    }
}

/*
 * Loads the night-edition list saved under data in NightEditionStorage and passes it to
 * NightEditionManager.replaceEntries. With nothing saved, the map is left unchanged.
 */
package app.catalog3

import android.content.Context
import com.google.gson.reflect.TypeToken

class NightEditionRestorer(val manager: NightEditionManager) : mt.a_2 {
    override fun run() {
        val storage = manager.storage
        val replace: (List<ServiceCatalog.Publication2>) -> Unit = { entries ->
            NightEditionManager.replaceEntries(manager, entries)
        }

        val prefs = storage.context.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE)
        val json = prefs.getString("data", null)

        if (json != null) {
            // The TypeToken carries the List element type, which Gson cannot otherwise see at
            // runtime.
            val type = object : TypeToken<List<ServiceCatalog.Publication2>>() {}.type
            val entries = storage.gson.fromJson<List<ServiceCatalog.Publication2>>(json, type)

            if (entries != null) {
                replace(entries)
            }
        }
    }
}

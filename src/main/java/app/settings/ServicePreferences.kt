package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service

/**
 * Settings kept for one service, in a preferences file of its own.
 */
class ServicePreferences(val prefs: SharedPreferences) {

    fun isCatalogDisabled(): Boolean = prefs.getBoolean(KEY_CATALOG_DISABLED, false)

    companion object {
        const val KEY_CATALOG_DISABLED = "catalog_disabled"

        /**
         * The settings of the service; with [commitCreate] the file is written at once so that it
         * exists from then on.
         */
        @JvmStatic
        fun forService(service: Service, commitCreate: Boolean): ServicePreferences {
            val context = PressReaderApp.getInstance().appContext
            val prefs = context.getSharedPreferences("service_" + service.id, Context.MODE_PRIVATE)
            if (commitCreate) {
                prefs.edit().commit()
            }
            return ServicePreferences(prefs)
        }
    }
}

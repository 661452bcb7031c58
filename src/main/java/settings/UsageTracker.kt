package settings

import android.content.Context
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Keeps, for each service, when the user last started working with it and how many times: each
 * change to another current service that [services] reports counts as one use of the new one.
 * The counts are kept in the app's SharedPreferences, so they survive a restart.
 */
class UsageTracker(context: Context, val services: ServiceManager) : UsageServiceObserver.Tracker {
    private val preferences =
        context.getSharedPreferences(context.packageName + PREFS_SUFFIX, Context.MODE_PRIVATE)

    override fun onServiceChanged(service: Service?) {
        val name = service?.name ?: return
        preferences.edit()
            .putLong(name + KEY_LAST_USED, System.currentTimeMillis())
            .putInt(name + KEY_USES, uses(service) + 1)
            .apply()
    }

    /** How many times the service became the current one; 0 when never. */
    fun uses(service: Service): Int = preferences.getInt(service.name + KEY_USES, 0)

    /** When the service last became the current one, in milliseconds; 0 when never. */
    fun lastUsed(service: Service): Long = preferences.getLong(service.name + KEY_LAST_USED, 0L)

    private companion object {
        const val PREFS_SUFFIX = ".usage"
        const val KEY_LAST_USED = ".last_used"
        const val KEY_USES = ".uses"
    }
}

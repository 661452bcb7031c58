package app.analytics5

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.startup.AppConfiguration
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class KymAnalyticsConfigRepository(
    context: Context, val mService: AnalyticsService,
    val mAppConfiguration: AppConfiguration
) {
    val storage: SharedPreferences
    val gson: Gson
    /**
     * A config fetched at time t is reused until t + 1800000 ms.
     */
    val cacheDurationMs = 1800000L // 30 * 60 * 1000

    var cachedConfig: KymAnalyticsConfig? = null

    init {
        gson = GsonBuilder().create()
        // Mode 0 is MODE_PRIVATE.
        storage = context.getSharedPreferences("KymAnalyticsConfig", 0)
        if (storage.contains("config")) {
            try {

                gson.fromJson(
                    storage.getString("config", null),
                    KymAnalyticsConfig::class.java
                )?.apply {
                    cachedConfig = this
                    // The stored threshold reaches the app configuration at startup, before any
                    // fetch.
                    mAppConfiguration.analytics.readTrackThreshold = readTrackThreshold
                }
            } catch (e: Exception) {
                // Unreadable stored JSON is logged and ignored, leaving cachedConfig null.
                val logger = xz.a_2.a
                logger.n("KymAnalyticsConfigRepository")
                logger.d(e)
            }
        }
    }

    fun getConfig(): jt.s_2<KymAnalyticsConfig> {
        // A cached config younger than the cache duration is served without a request
        cachedConfig.let {
            // Example: loadedAt 1000000 stays fresh while the current time is below 2800000.
            if (it != null && it.loadedAt > (System.currentTimeMillis() - cacheDurationMs)) {
                return jt.s_2.i(it)
            }
        }
        // A fetched config is saved as JSON, cached and applied to the app threshold; the fallback
        // holds the cache as it was at this call.
        // The mapper is a raw Java function, so the element type is restored here.
        return wt.t_2(
            wt.r_2(
                wt.p_2(TrackingConfigCallable(mService)).p(fu.a_2.c),
                ResultMapper(0) { result ->
                    val config = result as KymAnalyticsConfig
                    storage.edit {
                        putString("config", gson.toJson(config))
                    }
                    cachedConfig = config
                    mAppConfiguration.analytics.readTrackThreshold = config.readTrackThreshold
                    config
                }
            ),
            ConfigFallback(cachedConfig),
            null
        ) as jt.s_2<KymAnalyticsConfig>
    }
}

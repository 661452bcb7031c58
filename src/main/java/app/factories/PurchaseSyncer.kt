/*
 * Holds the configuration, request client, cache and context it is given, with enabled always
 * true.
 */
package app.factories

import android.content.Context
import app.startup.AppConfiguration
import app.startup.Cache
import network.RequestClient
import java.text.SimpleDateFormat
import java.util.Locale

class PurchaseSyncer(
    private val mAppConfiguration: AppConfiguration,
    val requestHelper: RequestClient,
    val mGeneralInfo: Cache,
    val mContext: Context
) {
    val enabled: Boolean = true

    object DateFormats {
        /**
         * Returns a new formatter on each call, since SimpleDateFormat instances are not
         * thread-safe.
         */
        fun create(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd", Locale.US)
        }
    }
}

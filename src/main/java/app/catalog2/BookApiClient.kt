/*
 * Holds the books API, exposed as api, and a formatter for timestamps that end in a literal Z.
 */
package app.catalog2

import app.core.ServiceReachabilityMonitor
import app.startup.AppStartup
import app.preferences.PreferenceStore as BooksApi
import com.evsanor.pressreader.android.core.ServiceManager
import java.text.SimpleDateFormat
import java.util.Locale

class BookApiClient(
    config: AppStartup,
    val api: BooksApi,
    serviceManager: ServiceManager,
    serviceReachability: ServiceReachabilityMonitor
) : MappingMarker {

    /**
     * Locale.US keeps the digits and separators in ASCII whatever the device locale is.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
}

package app.catalog.loaders

import android.net.Uri
import com.evsanor.pressreader.android.core.Service
import java.util.Locale

/**
 * Helpers for telling services apart by the server they live on.
 */
object ServiceUtils {

    /**
     * Services on one server share a key: the host of the service address, lower-cased, e.g.
     * "https://Api.Example/svc" gives "api.example". A service without a readable address is keyed
     * by its address as is, else by its name; null only when it has neither.
     */
    @JvmStatic
    fun getGroupKey(service: Service): String? {
        val url = service.url
        if (!url.isNullOrEmpty()) {
            val host = Uri.parse(url).host
            return if (!host.isNullOrEmpty()) host.lowercase(Locale.US) else url
        }
        return service.getServiceName()
    }
}

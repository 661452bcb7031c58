package spoor

import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * The page-view tracking client: the HTTP client and JSON writer PostEventTask sends with, and the
 * ids of the current session. There is one per process, set up by TrackingManager.
 */
class Spoor {

    val gson: Gson = Gson()

    val client: OkHttpClient = OkHttpClient()

    /** The session id, derived from the device id; null until a session starts. */
    @Volatile
    var spoorId: String? = null

    /** Name of the current service, null when none is current. */
    @Volatile
    var serviceName: String? = null

    companion object {
        @JvmStatic
        @Volatile
        var instance: Spoor? = null
    }
}

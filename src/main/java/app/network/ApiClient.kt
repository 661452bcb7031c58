package app.network

import android.content.SharedPreferences
import app.catalog.loaders.XmlRequest
import retrofit2.Retrofit

/**
 * Builds the typed clients of the server's REST API. Paths are taken relative to [apiRoot] on the
 * configured server, e.g. "http://host/services/" for the root "services". The server address is
 * read when the first client is built, so the client can be made before the address is known.
 */
class ApiClient(
    val apiRoot: String,
    val preferences: SharedPreferences,
) {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .build()
    }

    private fun baseUrl(): String {
        val server = XmlRequest.serverUrlConfig?.toString().orEmpty().trimEnd('/')
        val root = apiRoot.trim('/')
        return if (root.isEmpty()) "$server/" else "$server/$root/"
    }

    /** A client for the endpoints declared by [service]. */
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        /** The client shared by the app, made by whoever needs it first. */
        @JvmStatic
        var instance: ApiClient? = null
    }
}

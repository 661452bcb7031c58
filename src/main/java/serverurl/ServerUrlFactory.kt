package serverurl

import android.content.Context
import app.catalog.loaders.XmlRequest

/** Works out the root address of the content server the app talks to. */
object ServerUrlFactory {

    /** The server address; its toString() is the root url. */
    class ServerUrl(@JvmField val url: String) {
        override fun toString(): String = url
    }

    /**
     * The "server.url" system property wins (the host's setting); else an address already handed
     * to XmlRequest is kept; else the "server_url" string resource is used when the build defines
     * one. Null when none is there.
     */
    @JvmStatic
    fun create(context: Context): ServerUrl? {
        System.getProperty("server.url")?.takeIf { it.isNotEmpty() }?.let { return ServerUrl(it) }
        XmlRequest.serverUrlConfig?.toString()?.takeIf { it.isNotEmpty() }?.let { return ServerUrl(it) }
        val id = context.resources.getIdentifier("server_url", "string", context.packageName)
        if (id != 0) {
            context.getString(id).takeIf { it.isNotEmpty() }?.let { return ServerUrl(it) }
        }
        return null
    }
}

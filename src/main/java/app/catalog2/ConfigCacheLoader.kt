package app.catalog2

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.Callable

/**
 * Reads the client configuration that [SignInEmitter] saved from the last answer of the server.
 * With none saved yet the read fails, and the manager waits for the server's answer instead.
 */
class ConfigCacheLoader(private val owner: AccountProviderManager) : Callable<JsonElement> {

    override fun call(): JsonElement = JsonParser().parse(cacheFile(owner).readText())

    companion object {
        /** The file in the app's private files that holds the saved client configuration. */
        @JvmStatic
        fun cacheFile(owner: AccountProviderManager): File =
            File(owner.context.filesDir, "client_config.json")
    }
}

package app.catalog2

import com.google.gson.JsonElement
import java.util.concurrent.Callable

/**
 * Saves a client configuration received from the server, so that [ConfigCacheLoader] can hand it
 * to the manager at the next start before the server answers again.
 */
class SignInEmitter(
    private val owner: AccountProviderManager,
    private val response: JsonElement,
) : Callable<Unit> {

    override fun call() {
        ConfigCacheLoader.cacheFile(owner).writeText(response.toString())
    }
}

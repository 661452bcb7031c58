/*
 * Publishes a non-null cached configuration to the owner's jsonSubject. A null response or an
 * error is dropped silently, and signedIn is left unchanged.
 */
package app.catalog2

import com.google.gson.JsonElement

class ProviderResultHandler(private val owner: AccountProviderManager) : Function2<JsonElement?, Throwable?, Unit> {
    override fun invoke(response: JsonElement?, error: Throwable?) {
        if (response != null) {
            owner.jsonSubject.c(response)
        }
    }
}

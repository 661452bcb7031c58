/*
 * On a fetched configuration, sets signedIn so later ServiceChangedEvents no longer trigger a
 * fetch, then publishes it to jsonSubject. Finally it starts a ConfigFileWriter save through
 * RxUtils.subscribeSilently.
 */
package app.catalog2

import com.google.gson.JsonElement
import utils.RxUtils

class SignInSuccessHandler(private val owner: AccountProviderManager) : Function2<JsonElement?, Throwable?, Unit> {
    override fun invoke(response: JsonElement?, error: Throwable?) {
        if (response != null) {
            owner.signedIn = true
            owner.jsonSubject.c(response)
            val emitter = wt.p_2(ConfigFileWriter(owner, response)).p(fu.a_2.c)
            RxUtils.subscribeSilently(emitter)
        }
    }
}

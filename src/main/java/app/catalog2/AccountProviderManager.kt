/*
 * Keeps the client configuration JSON in jsonSubject and matches it against the registered sign-in
 * options for each UI section. Construction publishes the copy ConfigFileReader loads. It fetches
 * a fresh copy when a current service exists, and fetches again whenever an authorized service
 * appears while signedIn is false. SignInSuccessHandler sets signedIn and saves the fetched copy.
 * providersFor only sees options registered before it runs.
 */
package app.catalog2

import android.content.Context
import android.content.Intent
import app.auth.oauth.SignInOption
import bus.EventBus
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.ServiceManager
import common.RxSubjects
import app.events.ServiceChangedEvent
import app.catalog.loaders.ForwardingCallback
import app.catalog.loaders.ImageUrls
import java.util.LinkedHashMap

class AccountProviderManager(val context: Context, serviceManager: ServiceManager) {

    val simpleName: String = AccountProviderManager::class.java.simpleName

    /** The app-private file the client configuration is cached in between launches. */
    val fileName: String = "client_config.json"
    var signedIn: Boolean = false

    val jsonSubject: gu.a_2<JsonElement> = RxSubjects.newBehaviorSubject("create(...)")
    /**
     * Keyed by id, so a later registration with the same id replaces the earlier one but keeps its
     * first-registration position, and providersFor returns options in this order.
     */
    @JvmField val providers = LinkedHashMap<String, SignInOption>(3)

    init {
        // the client configuration names the languages articles are translated into (DefaultLocales)
        jsonSubject.subscribe(app.catalog3.SettingsConsumer(1)) { xz.a_2.a.d(it) }
        val cachedConfig = wt.p_2(ConfigFileReader(this)).p(fu.a_2.c)
        cachedConfig.d(qt.d_2(ForwardingCallback(ProviderResultHandler(this))))
        if (serviceManager.getCurrentService() != null) {
            ImageUrls.fetchClientConfig().d(qt.d_2(FunctionAdapter2(SignInSuccessHandler(this))))
        }
        val events = EventBus.instance.listen(ServiceChangedEvent::class.java)
        // Reload the client configuration once an authorized service appears and no sign-in config was received yet.
        val filtered = st.k_2(events, EventPredicate { event: ServiceChangedEvent -> event.service.isAuthorized && !signedIn })
        filtered.j(EventConsumer(0) { _: ServiceChangedEvent ->
            ImageUrls.fetchClientConfig().d(qt.d_2(FunctionAdapter2(SignInSuccessHandler(this))))
        })
    }

    /**
     * True only when the signIn section matches exactly one registered option and that option
     * reports itself available.
     */
    fun hasOnlySignInProvider(): Boolean =
        providersFor("signIn").values.size == 1 &&
            providersFor("signIn").values.first().isAvailable()

    /**
     * Keeps the registered options named under ui.<section>.externalSystems and enables each one
     * from its isPrimary flag. For example, registering google then apple, with JSON listing apple
     * as primary and then google, yields google disabled and apple enabled. A missing ui, section
     * or externalSystems key makes the chained lookups throw.
     */
    fun providersFor(section: String): Map<String, SignInOption> {
        val json = jsonSubject.s() ?: return emptyMap()
        if (json !is JsonObject) {
            return emptyMap()
        }

        val externalSystems: JsonArray = json.asJsonObject
            .getAsJsonObject("ui")
            .getAsJsonObject(section)
            .getAsJsonArray("externalSystems")

        val result = LinkedHashMap<String, SignInOption>(providers.size)
        val primaryFlags = HashMap<String, Boolean>()
        for (element in externalSystems) {
            val obj = element.asJsonObject
            val name = obj.get("name").asString
            val isPrimary = obj.get("isPrimary").asBoolean
            // A name listed twice keeps the flag of its last entry.
            primaryFlags[name] = isPrimary
        }
        for (provider in providers.values) {
            if (primaryFlags.containsKey(provider.id)) {
                val flag = primaryFlags[provider.id]
                // This changes the shared registered instance, so the flag persists into later
                // calls for other sections.
                provider.setEnabled(flag ?: false)
                result[provider.id] = provider
            }
        }
        return result
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only options listed under manageAccount receive the result.
        for (option in providersFor("manageAccount").values) {
            option.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun register(provider: SignInOption) = registerProvider(provider)

    fun registerProvider(provider: SignInOption) {
        providers[provider.id] = provider
    }

    enum class AccountIntent {
        signup, sharing,
    }
}

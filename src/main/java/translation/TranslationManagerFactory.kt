package translation

import app.core.ServiceReachabilityMonitor
import app.mirovik.HotspotManager
import app.reachability.AutoTranslationController
import app.startup.AppConfiguration
import ct.d_2

/** Provides the [TranslationManager]; the providers it takes must exist before translation runs. */
class TranslationManagerFactory(
    private val reachabilityProvider: d_2<ServiceReachabilityMonitor>,
    private val hotspotManagerProvider: d_2<HotspotManager>,
    private val appConfigurationProvider: d_2<AppConfiguration>,
    private val autoTranslationControllerProvider: d_2<AutoTranslationController>
) : d_2<TranslationManager> {
    override fun get(): TranslationManager = TranslationManager()
}

/*
 * Keeps the boolean subject online and the auto-translation enabledByType map in step with mirovik
 * status, the reachability monitor and the current service's subscription state. The constructor
 * passes false to online.c, then registers MirovikConsumer, ReadingListCallback and three EventBus
 * streams, handing each subscription to disposables.b. Every EventBus stream calls refresh().
 * refresh() either waits for the subscription status of a service that has no product catalog, or
 * calls updateState() at once. updateState() computes hasOffline and writes it to online and to
 * both DisplayMode entries.
 */
package app.reachability

import app.bus.EventBus
import app.catalog.loaders.SubscriptionStatusApi
import app.core.LambdaConsumer
import app.core.ServiceReachabilityMonitor
import app.core.newSubject
import app.events.ServiceChangedEvent
import app.events.ServiceEvent
import app.events.UserSubscriptionLoadedEvent
import app.mirovik.HotspotManager
import app.services.ServiceProvider
import app.startup.AppConfiguration

class ReachabilityPresenter(
        val reachabilityService: ServiceReachabilityMonitor,
        val mirovikController: HotspotManager,
val appConfiguration: AppConfiguration,
val autoTranslationRepository: AutoTranslationController) {

    val online: gu.a_2<Boolean> = newSubject("create(...)")
    val disposables = lt.a_2()

    init {
        online.c(false)
        disposables.b(mirovikController.observeStatus(MirovikConsumer(this)))
        disposables.b(reachabilityService.subscribe(ReadingListCallback(this)))

        // The three event streams below react alike by calling refresh(); each error-side consumer
        // has an empty body.
        EventBus.observe(ServiceEvent::class.java)
                .i(kt.a_2.a())
                .k(ServiceEventConsumer(0) {
                    refresh()
                }, LambdaConsumer(1) { })
                .let { disposables.b(it) }

        EventBus.observe(ServiceChangedEvent::class.java)
                .i(kt.a_2.a())
                .k(DispatchingConsumer(0) {
                    refresh()
                }, ServiceChangedErrorConsumer(0) { })
                .let { disposables.b(it) }

        EventBus.observe(UserSubscriptionLoadedEvent::class.java)
                .i(kt.a_2.a())
                .k(ActionsEventConsumer(0) {
                    refresh()
                }, FunctionConsumer(0) { })
                .let { disposables.b(it) }
    }

    /**
     * Called directly by MirovikConsumer when the mirovik is active, and through refresh() in
     * every other case.
     */
    fun updateState() {
        // True only if there is no notify service and the mirovik feature flag is on. It also
        // needs one of three things: an active mirovik, a logged-in service with subscriptions
        // enabled, or an available product catalog.
        val hasOffline =
                !reachabilityService.hasNotifyService() &&
                        (mirovikController.currentStatus.isActive() || ServiceProvider.currentService().let { service ->
                            val productCatalog = service?.productCatalog
                            (appConfiguration.subscriptionConfig.isEnabled && service != null && service.isLoggedIn()) ||
                                    (productCatalog != null && productCatalog.isAvailable)
                        }) &&
                        appConfiguration.featureFlags.mirovikEnabled

        // online.c runs only when hasOffline differs from online.s(), so repeated calls with an
        // unchanged result make no call.
        if (online.s() != hasOffline) {
            online.c(hasOffline)
        }
        // The map is changed in place, and both DisplayMode keys are written in either branch.
        autoTranslationRepository.enabledByType.also { translations ->
            if (hasOffline) {
                // bit 1 enables the text view, bit 2 the article details
                val displayFlags = autoTranslationRepository.appConfig.featureSettings.displayFlags
                // Example: displayFlags = 2 gives 2 and 1 = 0, so translateText is false, and 2
                // and 2 = 2, so translateStories is true. Bits above the lowest two are ignored.
                val translateText = (displayFlags and 1) == 1
                val translateStories = (displayFlags and 2) == 2

                translations[DisplayMode.ARTICLE_DETAILS] = translateStories
                translations[DisplayMode.TEXT_VIEW] = translateText
            } else {
                // Without hasOffline, both modes are forced off whatever displayFlags holds.
                translations[DisplayMode.ARTICLE_DETAILS] = false
                translations[DisplayMode.TEXT_VIEW] = false
            }
        }
    }

    fun refresh() {
        val service = ServiceProvider.currentService()
        // The status load is skipped when there is no service or when the service already has a
        // product catalog.
        if (service != null && service.productCatalog == null) {
            // load the subscription status first, then update on the main thread
            val single = tt.e_2(SubscriptionStatusApi.statusObservable(service), kt.a_2.a())
            val observer = tt.b_2(ActionConsumer(0) {
                // A null emission leaves state as it was.
                if (it != null) updateState()
            }, ot.a_2.e)
            single.f(observer)
            // The observer goes to disposables.b, as every other subscription here does.
            disposables.b(observer)
        } else {
            updateState()
        }
    }
}

package app.ixdadex

import app.ads.AdvertisementViewBuilder
import app.analytics.AnalyticsTracker
import app.di2.AppComponentImpl
import app.reachability.AutoTranslationController
import app.settings.InstanceProvider
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Builds a new article pager presenter on every get, resolving its five dependencies at that
 * moment.
 */
class PagerViewModelFactory(
    private val configurationProvider: AppComponentImpl.SubscriptionProvider,
    private val serviceManagerProvider: AppComponentImpl.AccountProvider,
    private val analyticsProvider: AppComponentImpl.AdvertisingProvider,
    private val advertisingProvider: AppComponentImpl.ReadingStateProvider,
    private val translationProvider: AppComponentImpl.ReportingProvider,
) : InstanceProvider<IxdaDexPresenter> {

    override fun get(): IxdaDexPresenter = IxdaDexPresenter(
        configurationProvider.get() as AppConfiguration,
        serviceManagerProvider.get() as ServiceManager,
        analyticsProvider.get() as AnalyticsTracker,
        advertisingProvider.get() as AdvertisementViewBuilder,
        translationProvider.get() as AutoTranslationController,
    )
}

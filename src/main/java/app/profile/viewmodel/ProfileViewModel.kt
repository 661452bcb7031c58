package app.profile.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.billing.BillingService
import app.checkout.PremiumDependencies
import app.core.StringResolver
import app.database.tables.CatalogProvider
import app.factories.InAppPurchaseSender
import app.network.RequestClient
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The view model of the profile's purchase screen: the services it works with, handed in by
 * [ProfileViewModelFactory] when the screen asks for it.
 */
class ProfileViewModel(
    val requestClient: RequestClient,
    val billingService: BillingService,
    val appConfiguration: AppConfiguration,
    val inAppPurchaseSender: InAppPurchaseSender,
    val stringResolver: StringResolver,
    val analyticsTracker: AnalyticsTracker,
    val serviceManager: ServiceManager,
    val catalogProvider: CatalogProvider,
    val premiumDependencies: PremiumDependencies
) : ViewModel()

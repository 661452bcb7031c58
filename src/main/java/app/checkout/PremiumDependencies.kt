/*
 * Groups the repositories, services and settings the checkout code needs, and initializes billing
 * on construction when in-app purchases are enabled.
 */
package app.checkout

import app.bundles.sync.CatalogBundlesManager
import app.catalog.loaders.TrialEligibilityService
import app.issues.SubscriptionsRepository
import app.issues.UserProfileRepository
import app.billing.BillingService
import app.startup.AppConfiguration
import app.startup.UserSettings

class PremiumDependencies(
    val bundleRepository: CatalogBundlesManager,
    val subscriptionRepository: SubscriptionsRepository,
    val trialEligibilityService: TrialEligibilityService,
    val billingService: BillingService,
    val appConfiguration: AppConfiguration,
    val userProfileRepository: UserProfileRepository,
    val userSettings: UserSettings,
) {

    /**
     * Starts empty until a caller assigns a SKU, and is shared by everyone holding this instance.
     */
    var selectedSku = ""

    init {
        if (appConfiguration.iap.isEnabled) {
            billingService.initialize()
        }
    }
}

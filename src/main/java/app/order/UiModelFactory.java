/*
 * Builds an IssueViewModel from eleven service providers held as Lazy fields. The constructor
 * stores each provider in its matching field. Each get call resolves all of them in a fixed order
 * (configuration, service manager, catalog, user, issues, purchases, downloads, analytics,
 * billing, subscriptions, localization) and passes them in that order to a new IssueViewModel.
 * Every call returns a fresh model.
 */
package app.order;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.ui.IssueViewModel;

import app.analytics.AnalyticsService;
import app.billing.BillingService;
import app.billing.SubscriptionService;
import app.catalog.CatalogService;
import app.catalog.IssueService;
import app.startup.AppConfiguration;
import app.download.DownloadService;
import app.inject.Provider;
import app.lazy.Lazy;
import app.localization.LocalizationService;
import app.purchase.PurchaseService;
import app.user.UserService;

public final class UiModelFactory implements Provider {

    public final Lazy<AppConfiguration> appConfiguration;

    public final Lazy<ServiceManager> serviceManager;

    public final Lazy<CatalogService> catalogService;

    public final Lazy<UserService> userService;

    public final Lazy<IssueService> issueService;

    public final Lazy<PurchaseService> purchaseService;

    public final Lazy<DownloadService> downloadService;

    public final Lazy<AnalyticsService> analyticsService;

    public final Lazy<BillingService> billingService;

    public final Lazy<SubscriptionService> subscriptionService;

    public final Lazy<LocalizationService> localizationService;

    /**
     * All parameters share the Provider type, so swapping two arguments still compiles but wires
     * the wrong service into a field; callers must pass them in exactly this order.
     */
    public UiModelFactory(Provider appConfiguration, Provider serviceManager, Provider catalogService,
            Provider userService, Provider issueService, Provider purchaseService, Provider downloadService,
            Provider analyticsService, Provider billingService, Provider subscriptionService,
            Provider localizationService) {
        this.appConfiguration = appConfiguration;
        this.serviceManager = serviceManager;
        this.catalogService = catalogService;
        this.userService = userService;
        this.issueService = issueService;
        this.purchaseService = purchaseService;
        this.downloadService = downloadService;
        this.analyticsService = analyticsService;
        this.billingService = billingService;
        this.subscriptionService = subscriptionService;
        this.localizationService = localizationService;
    }

    /**
     * Every provider is resolved before the model is constructed, so if any provider fails, get
     * fails and no model is returned.
     */
    @Override
    public final Object get() {
        AppConfiguration configuration = appConfiguration.get();
        ServiceManager manager = serviceManager.get();
        CatalogService catalog = catalogService.get();
        UserService user = userService.get();
        IssueService issues = issueService.get();
        PurchaseService purchases = purchaseService.get();
        DownloadService downloads = downloadService.get();
        AnalyticsService analytics = analyticsService.get();
        BillingService billing = billingService.get();
        SubscriptionService subscriptions = subscriptionService.get();
        LocalizationService localization = localizationService.get();
        // Arguments follow the field order one to one and must stay aligned with the
        // IssueViewModel constructor's parameter order.
        return new IssueViewModel(configuration, manager, catalog, user, issues, purchases, downloads, analytics,
                billing, subscriptions, localization);
    }
}

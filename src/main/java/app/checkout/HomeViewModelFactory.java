/*
 * Builds a new PaymentViewModel on each get() call from eight lazily held dependencies. The
 * constructor only stores the providers it receives, so none is resolved until get() runs. get()
 * then resolves all eight in a fixed order and passes them positionally to the PaymentViewModel
 * constructor. One of them, storeProvider, is an OptionsViewModelFactory, so every
 * PaymentViewModel built here also causes a fresh PremiumDependencies to be built.
 */
package app.checkout;

import app.analytics.AnalyticsTracker;
import app.billing.BillingService;
import app.core.StringResolver;
import app.factories.InAppPurchaseSender;
import app.issues.IssueFetcher;
import app.startup.AppConfiguration;
import app.startup.UserSettings;

import app.settings.Provider;

import dagger.Lazy;

public final class HomeViewModelFactory implements Provider {
    public final Lazy<AnalyticsTracker> analyticsProvider;
    public final Lazy<AppConfiguration> authProvider;
    public final Lazy<InAppPurchaseSender> billingProvider;
    public final Lazy<StringResolver> configProvider;
    public final Lazy<IssueFetcher> inboxProvider;
    public final Lazy<BillingService> settingsProvider;
    public final Lazy<PremiumDependencies> storeProvider;
    public final Lazy<UserSettings> userProvider;

    /**
     * Seven of these parameters share the Provider type and bind by position, so a swapped pair
     * still compiles. The parameter order here differs from the order the fields are declared in.
     */
    public HomeViewModelFactory(Provider inboxProvider, Provider settingsProvider,
                                Provider authProvider, Provider billingProvider,
                                Provider configProvider, Provider userProvider,
                                OptionsViewModelFactory storeProvider, Provider analyticsProvider) {
        this.inboxProvider     = inboxProvider;
        this.settingsProvider  = settingsProvider;
        this.authProvider      = authProvider;
        this.billingProvider   = billingProvider;
        this.configProvider    = configProvider;
        this.userProvider      = userProvider;
        // The double cast through the raw Lazy type reuses the same OptionsViewModelFactory
        // object, so its get() still builds a new PremiumDependencies on every call.
        this.storeProvider     = (Lazy<PremiumDependencies>) (Lazy) storeProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // The arguments follow the PaymentViewModel constructor's parameter order, not the field
        // declaration order.
        return new PaymentViewModel(
            inboxProvider.get(), settingsProvider.get(), authProvider.get(),
            billingProvider.get(), configProvider.get(), userProvider.get(),
            storeProvider.get(), analyticsProvider.get()
        );
    }
}

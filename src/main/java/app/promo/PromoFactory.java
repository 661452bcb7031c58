package app.promo;

import app.core.StringResolver;
import app.inject.Provider;
import app.library3.MyLibraryCatalog;
import app.startup.UserSettings;

/** Builds the hub's subscription promotion on each get(). */
public final class PromoFactory implements Provider<SubscriptionPromo> {
    public final javax.inject.Provider<?> userSettingsProvider;
    public final javax.inject.Provider<?> myLibraryCatalogProvider;
    public final javax.inject.Provider<?> stringResolverProvider;

    public PromoFactory(javax.inject.Provider<?> userSettingsProvider, javax.inject.Provider<?> myLibraryCatalogProvider,
                        javax.inject.Provider<?> stringResolverProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.myLibraryCatalogProvider = myLibraryCatalogProvider;
        this.stringResolverProvider = stringResolverProvider;
    }

    @Override
    public SubscriptionPromo get() {
        return new SubscriptionPromo((UserSettings) userSettingsProvider.get(),
                (MyLibraryCatalog) myLibraryCatalogProvider.get(), (StringResolver) stringResolverProvider.get());
    }
}

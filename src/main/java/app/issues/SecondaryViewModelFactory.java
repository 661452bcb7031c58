/*
 * Provider that builds a new UserProfileRepository on every get, taking its five dependencies from
 * five injected providers. A second constructor adapts ct.d_2 providers to the first one, so both
 * paths share one field layout and one get.
 */
package app.issues;

import app.factories.PurchaseRestorer;
import selnevia.CcDataMapper;
import selnevia.RegistrationFieldMapper;
import selnevia.UserInfoParser;
import app.cache.ProfileCacheDataSource;
import inject.Provider;


public final class SecondaryViewModelFactory implements Provider {
    public final javax.inject.Provider<PurchaseRestorer> purchaseRestorerProvider;
    public final javax.inject.Provider<ProfileCacheDataSource> profileCacheProvider;
    public final javax.inject.Provider<UserInfoParser> userInfoParserProvider;
    public final javax.inject.Provider<RegistrationFieldMapper> registrationFieldMapperProvider;
    public final javax.inject.Provider<CcDataMapper> ccDataMapperProvider;

    public SecondaryViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.purchaseRestorerProvider = provider;
        this.profileCacheProvider = provider2;
        this.userInfoParserProvider = provider3;
        this.registrationFieldMapperProvider = provider4;
        this.ccDataMapperProvider = provider5;
    }

    /** The same wiring from plain providers, such as the app component's memoized ones. */
    public SecondaryViewModelFactory(ct.d_2 provider, ct.d_2 provider2, ct.d_2 provider3, ct.d_2 provider4, ct.d_2 provider5) {
        // Each method reference defers to that provider's get, so nothing is fetched here; the
        // values are pulled only when this factory's get runs, and argument order is kept
        // one-to-one.
        this((Provider) provider::get, (Provider) provider2::get, (Provider) provider3::get, (Provider) provider4::get, (Provider) provider5::get);
    }

    @Override // inject.Provider
    public final Object get() {
        javax.inject.Provider<PurchaseRestorer> provider = this.purchaseRestorerProvider;
        // Arguments are evaluated left to right, so the providers are queried in field order, and
        // an exception from one stops the ones after it; no instance is cached between calls.
        return new UserProfileRepository(provider.get(), this.profileCacheProvider.get(), this.userInfoParserProvider.get(), this.registrationFieldMapperProvider.get(), this.ccDataMapperProvider.get());
    }
}

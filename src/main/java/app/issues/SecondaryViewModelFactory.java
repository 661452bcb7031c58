package app.issues;

import app.factories.PurchaseRestorer;
import selnevia.CcDataMapper;
import selnevia.RegistrationFieldMapper;
import selnevia.UserInfoParser;
import datastore.ProfileCacheDataSource;
import inject.Provider;
import provision.InstanceProvider;

/**
 * get() returns a new ArticleHotspot on every call, and it never reuses an earlier instance.
 */
public final class SecondaryViewModelFactory implements Provider {
    public final InstanceProvider<PurchaseRestorer> purchaseRestorerProvider;
    public final InstanceProvider<ProfileCacheDataSource> profileCacheProvider;
    public final InstanceProvider<UserInfoParser> userInfoParserProvider;
    public final InstanceProvider<RegistrationFieldMapper> registrationFieldMapperProvider;
    public final InstanceProvider<CcDataMapper> ccDataMapperProvider;

    /**
     * Positional wiring, in this order: purchase restorer, profile cache, UserInfoParser,
     * RegistrationFieldMapper, CcDataMapper.
     */
    public SecondaryViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.purchaseRestorerProvider = provider;
        this.profileCacheProvider = provider2;
        this.userInfoParserProvider = provider3;
        this.registrationFieldMapperProvider = provider4;
        this.ccDataMapperProvider = provider5;
    }

    @Override // inject.Provider
    public final Object get() {
        InstanceProvider<PurchaseRestorer> provider = this.purchaseRestorerProvider;
        // All five dependencies are resolved again on each call, in constructor argument order.
        return new ArticleHotspot(provider.get(), this.profileCacheProvider.get(), this.userInfoParserProvider.get(), this.registrationFieldMapperProvider.get(), this.ccDataMapperProvider.get());
    }
}

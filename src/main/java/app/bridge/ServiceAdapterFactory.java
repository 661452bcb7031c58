package app.bridge;

import app.account.AccountService;
import app.catalog.loaders.DeviceProvider;
import app.catalog.loaders.ServiceTokenProvider;
import app.di4.BrazeModule;
import app.inject.Provider;
import app.network.ApiClient;
import app.recommendapi.RecommendationsApi;

/**
 * Builds a service adapter on each get(). Made with the account service and the device provider it
 * builds an {@link AccountAdapter}; made with the API client it builds the recommendations service.
 */
public final class ServiceAdapterFactory implements Provider<Object> {
    public final javax.inject.Provider<AccountService> accountServiceProvider;
    public final DeviceProvider deviceProvider;
    public final BrazeModule module;
    public final javax.inject.Provider<ApiClient> apiClientProvider;

    public ServiceAdapterFactory(javax.inject.Provider<AccountService> accountServiceProvider, DeviceProvider deviceProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.deviceProvider = deviceProvider;
        this.module = null;
        this.apiClientProvider = null;
    }

    public ServiceAdapterFactory(BrazeModule module, javax.inject.Provider<ApiClient> apiClientProvider) {
        this.accountServiceProvider = null;
        this.deviceProvider = null;
        this.module = module;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public Object get() {
        if (apiClientProvider != null) {
            return apiClientProvider.get().create(RecommendationsApi.class);
        }
        return new AccountAdapter(accountServiceProvider.get(), (ServiceTokenProvider) deviceProvider.get());
    }
}

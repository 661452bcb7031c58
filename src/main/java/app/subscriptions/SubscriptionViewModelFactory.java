package app.subscriptions;

import app.core.StringResolver;
import app.inject.Provider;

/**
 * Builds a new SubscriptionViewModel on every get(), with the string resolver current at that
 * moment.
 */
public final class SubscriptionViewModelFactory implements Provider<SubscriptionViewModel> {
    public final javax.inject.Provider<StringResolver> stringResolverProvider;

    public SubscriptionViewModelFactory(javax.inject.Provider<StringResolver> stringResolverProvider) {
        this.stringResolverProvider = stringResolverProvider;
    }

    @Override
    public final SubscriptionViewModel get() {
        return new SubscriptionViewModel(this.stringResolverProvider.get());
    }
}

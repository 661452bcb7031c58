package app.search;

import com.braze.Braze;

import app.hub.mapping.BrazeBannerMapper;
import app.inject.Provider;

/**
 * Builds the content cards repository over the Braze instance from the given provider.
 */
@SuppressWarnings("rawtypes")
public final class BrazeContentCardsFactory implements Provider {
    public final javax.inject.Provider<Braze> brazeProvider;

    public BrazeContentCardsFactory(javax.inject.Provider<Braze> brazeProvider) {
        this.brazeProvider = brazeProvider;
    }

    @Override
    public final Object get() {
        return new BrazeContentCardsRepository(this.brazeProvider.get(), new BrazeBannerMapper());
    }
}

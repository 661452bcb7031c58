package app.viewmodel;

import ct.d_2;

/**
 * Creates the featured content view model.
 */
public final class FeaturedViewModelFactory implements d_2 {

    public static final class Holder {
        public static final FeaturedViewModelFactory INSTANCE = new FeaturedViewModelFactory();
    }

    /**
     * Returns a new FeaturedViewModel on every call; nothing is shared between calls.
     */
    @Override
    public final Object get() {
        return new FeaturedViewModel();
    }
}

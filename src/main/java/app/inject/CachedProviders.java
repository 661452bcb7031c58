package app.inject;

/**
 * Wraps providers so that each builds its value once and then hands out that same value.
 */
public final class CachedProviders {
    private CachedProviders() {
    }

    /**
     * The type of the values is taken from where the result goes, so providers declared for a
     * wider type can back a field of the type they actually build.
     */
    @SuppressWarnings("unchecked")
    public static <T> Provider<T> cached(javax.inject.Provider<?> delegate) {
        if (delegate instanceof Cached) {
            return (Cached<T>) delegate;
        }
        return new Cached<>(ct.b_2.b((javax.inject.Provider<T>) delegate));
    }

    private static final class Cached<T> implements Provider<T> {
        private final javax.inject.Provider<T> inner;

        Cached(javax.inject.Provider<T> inner) {
            this.inner = inner;
        }

        @Override
        public T get() {
            return inner.get();
        }
    }
}

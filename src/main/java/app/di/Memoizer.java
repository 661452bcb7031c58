package app.di;

/**
 * Wraps a provider so that its value is made once, on the first get(), and the same value is
 * handed out afterwards (a scoped binding). Safe to call from several threads.
 */
public final class Memoizer<T> implements app.settings.Provider<T> {
    private static final Object UNSET = new Object();

    private volatile javax.inject.Provider<? extends T> delegate;
    private volatile Object instance = UNSET;

    private Memoizer(javax.inject.Provider<? extends T> delegate) {
        this.delegate = delegate;
    }

    /** The provider made memoizing; one that already is memoizing is returned as it is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> app.settings.Provider<T> memoize(javax.inject.Provider delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        if (delegate instanceof Memoizer) {
            return (Memoizer<T>) delegate;
        }
        return new Memoizer<T>(delegate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.get();
                    instance = result;
                    // The value is held now, so the provider and what it holds can go.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}

// Stands for Dagger's dagger.internal.DoubleCheck: b = provider() (memoizing provider), a = lazy().
package ct;

public final class b_2<T> implements d_2<T>, bt.a_2<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile javax.inject.Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private b_2(javax.inject.Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // The value is kept, so the provider is not needed any more.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    /** A provider that calls the given one once and then keeps its value. */
    @SuppressWarnings("unchecked")
    public static <T> d_2<T> b(javax.inject.Provider<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate is null");
        }
        if (delegate instanceof b_2) {
            return (b_2<T>) delegate;
        }
        return new b_2<>(delegate);
    }

    /** A lazy value read from the given provider on first use. */
    @SuppressWarnings("unchecked")
    public static <T> bt.a_2<T> a(javax.inject.Provider<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate is null");
        }
        if (delegate instanceof b_2) {
            return (b_2<T>) delegate;
        }
        return new b_2<>(delegate);
    }
}

// Stands for Dagger's dagger.internal.SingleCheck: a provider that asks its delegate once and then keeps the value.
package inject;

public final class SingleCheck<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile javax.inject.Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private SingleCheck(javax.inject.Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object local = instance;
        if (local == UNINITIALIZED) {
            javax.inject.Provider<T> providerReference = provider;
            if (providerReference == null) {
                local = instance;
            } else {
                local = providerReference.get();
                instance = local;
                provider = null;
            }
        }
        return (T) local;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Provider<T> provide(javax.inject.Provider<?> provider) {
        if (provider == null) {
            throw new NullPointerException("provider");
        }
        if (provider instanceof SingleCheck) {
            return (Provider<T>) provider;
        }
        return new SingleCheck<>((javax.inject.Provider<T>) provider);
    }
}

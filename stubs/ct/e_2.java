// Stands for Dagger's provider adapter: turns any javax.inject.Provider into a Dagger provider.
package ct;

public final class e_2<T> implements d_2<T> {
    private final javax.inject.Provider<T> delegate;

    public e_2(javax.inject.Provider<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate is null");
        }
        this.delegate = delegate;
    }

    @Override
    public T get() {
        return delegate.get();
    }
}

package app.di;

/**
 * Hands out an instance of T each time get() is called.
 */
public interface Provider<T> extends app.inject.Provider<T>, Lazy<T> {
    @Override
    T get();
}

package app.di;

/**
 * A handle whose get() returns its instance, worked out when first asked for.
 */
public interface Lazy<T> extends app.lazy.Lazy<T> {
    @Override
    T get();
}

package app.inject;

import app.lazy.Lazy;

/**
 * Hands out an instance of T each time it is asked.
 */
public interface Provider<T> extends ct.d_2<T>, Lazy<T>, app.settings.Provider<T> {
    @Override
    T get();
}

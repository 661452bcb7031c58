package app.lazy;

/**
 * A value that is worked out when it is first asked for.
 */
public interface Lazy<T> extends bt.a_2<T> {
    T get();
}

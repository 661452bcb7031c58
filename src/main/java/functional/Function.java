package functional;

/**
 * Single-argument mapping from a value of type T to R.
 */
public interface Function<T, R> {
    R apply(T t);
}

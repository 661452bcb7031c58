package app.source;

/**
 * Supplies an object each time it is asked, resolving it at that moment.
 */
public interface ObjectSource<T> extends ct.d_2<T> {
    @Override
    T get();
}

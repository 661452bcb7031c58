package app.mapping.jt;

/**
 * A Kotlin function that maps a service answer to its result; wrapped by {@link ServiceMapper}.
 */
public interface ResultFunction extends wu.l_2<Object, Object> {
}

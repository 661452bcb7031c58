package app.mapping.jt;

import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function that maps a service answer to its result; wrapped by {@link ServiceMapper}.
 */
public interface ResultFunction extends Function1<Object, Object> {
}

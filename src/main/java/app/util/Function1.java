package app.util;

/**
 * A one-argument function, as Kotlin lambdas are seen from Java.
 */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}

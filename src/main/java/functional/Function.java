/*
 * A one-argument function that is also an RxJava 2 Function, usable directly in Rx operators.
 */
package functional;

public interface Function<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override
    R apply(T t);
}

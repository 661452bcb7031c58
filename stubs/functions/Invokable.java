// Kotlin's no-argument function type (kotlin.jvm.functions.Function0) under a hidden package.
package functions;

public interface Invokable<R> extends kotlin.jvm.functions.Function0<R> {
    @Override
    R invoke();
}

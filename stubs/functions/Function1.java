// Kotlin's one-argument function type (kotlin.jvm.functions.Function1) under a hidden package; the same type as wu.Function1.
package functions;

public interface Function1<P1, R> extends wu.Function1<P1, R> {
}

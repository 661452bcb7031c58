// Kotlin's one-argument function type (kotlin.jvm.functions.Function1) under a hidden name; the same type as wu.Function1.
package lambdas;

public interface UnaryFunction<P1, R> extends wu.Function1<P1, R> {
}

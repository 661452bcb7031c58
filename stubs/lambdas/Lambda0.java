// Kotlin's no-argument function type (kotlin.jvm.functions.Function0) under a hidden package; the same type as wu.Function0.
package lambdas;

public interface Lambda0<R> extends wu.Function0<R> {
}

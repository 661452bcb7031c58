// Kotlin's two-argument function type (kotlin.jvm.functions.Function2) under a hidden package; the same type as wu.p_2.
package lambdas;

public interface Lambda2<P1, P2, R> extends wu.p_2<P1, P2, R> {
}

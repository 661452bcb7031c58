// Kotlin's two-argument function type (kotlin.jvm.functions.Function2) under its hidden name
package wu;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}

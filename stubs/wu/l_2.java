// Kotlin's one-argument function type (kotlin.jvm.functions.Function1) under its hidden name
package wu;

public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}

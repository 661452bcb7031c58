// Kotlin's one-argument function type (kotlin.jvm.functions.Function1) under a hidden package
package wu;

public interface Function1<P1, R> extends l_2<P1, R> {
}

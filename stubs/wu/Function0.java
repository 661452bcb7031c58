// Kotlin's no-argument function type (kotlin.jvm.functions.Function0) under a hidden package
package wu;

public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}

// AndroidX core's Consumer (androidx.core.util.Consumer) under its hidden name
package w3;

public interface a_2<T> extends androidx.core.util.Consumer<T> {
}

// Hidden name for AndroidX's androidx.lifecycle.Observer: a(value) is onChanged(value).
package androidx.lifecycle;

public interface b0_2<T> extends Observer<T> {

    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}

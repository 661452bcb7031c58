// Stands for RxJava's BiConsumer (io.reactivex.functions.BiConsumer): f = accept.
package mt;

public interface b_2<T1, T2> extends io.reactivex.functions.BiConsumer<T1, T2> {
    void f(T1 t1, T2 t2);

    @Override
    default void accept(T1 t1, T2 t2) {
        f(t1, t2);
    }
}

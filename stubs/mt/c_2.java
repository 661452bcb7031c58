// Stands for RxJava's BiFunction (io.reactivex.functions.BiFunction): c = apply.
package mt;

public interface c_2<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
    R c(T1 t1, T2 t2);

    @Override
    default R apply(T1 t1, T2 t2) {
        return c(t1, t2);
    }
}

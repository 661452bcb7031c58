// Stands for RxJava's Function3 (io.reactivex.functions.Function3): a = apply.
package mt;

public interface f_2<T1, T2, T3, R> extends io.reactivex.functions.Function3<T1, T2, T3, R> {
    R a(T1 t1, T2 t2, T3 t3);

    @Override
    default R apply(T1 t1, T2 t2, T3 t3) {
        return a(t1, t2, t3);
    }
}

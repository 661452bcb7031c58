// Stands for RxJava's Function6 (io.reactivex.functions.Function6): b = apply.
package mt;

public interface h_2<T1, T2, T3, T4, T5, T6, R> extends io.reactivex.functions.Function6<T1, T2, T3, T4, T5, T6, R> {
    R b(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);

    @Override
    default R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6) {
        return b(t1, t2, t3, t4, t5, t6);
    }
}

package functional;

/**
 * Maps two arguments of types T1 and T2 to one R; it serves as the combiner of both RxJava 2 and
 * RxJava 3 zips.
 */
public interface BiFunction<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R>,
        io.reactivex.rxjava3.functions.BiFunction<T1, T2, R> {
    R apply(T1 t1, T2 t2);
}

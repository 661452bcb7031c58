package functional;

/**
 * Combines two values into one; may throw.
 */
public interface ThrowingBiFunction<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
    @Override
    R apply(T1 t1, T2 t2) throws Exception;
}

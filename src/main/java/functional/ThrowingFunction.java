package functional;

/**
 * Maps one value to another; may throw.
 */
public interface ThrowingFunction<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override
    R apply(T t) throws Exception;
}

package functional;

/**
 * Maps a value of type T to one of type R; may throw.
 */
public interface Mapper<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override
    R apply(T t) throws Exception;
}

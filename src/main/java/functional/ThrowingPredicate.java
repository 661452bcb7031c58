package functional;

/**
 * Tests a value; may throw.
 */
public interface ThrowingPredicate<T> extends io.reactivex.functions.Predicate<T> {
    @Override
    boolean test(T t) throws Exception;
}

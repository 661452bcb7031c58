// Stands for RxJava's Predicate (io.reactivex.functions.Predicate): d = test.
package mt;

public interface j_2<T> extends io.reactivex.functions.Predicate<T> {
    boolean d(T t);

    @Override
    default boolean test(T t) {
        return d(t);
    }
}

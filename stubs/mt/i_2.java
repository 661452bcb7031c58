// Stands for RxJava's Function (io.reactivex.functions.Function).
package mt;

public interface i_2<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override
    R apply(T t);
}

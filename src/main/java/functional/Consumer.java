package functional;

/**
 * Single-argument callback that acts only through side effects. It is an RxJava consumer, so it can
 * be handed to any subscribe call; unlike RxJava's it throws no checked exception.
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
    @Override
    void accept(T t);
}

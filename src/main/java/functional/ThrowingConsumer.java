package functional;

import java.io.IOException;

/**
 * Consumer whose accept may throw IOException, which callers must handle or declare. It is an
 * RxJava Consumer, so it can be handed to the Rx observers and operators directly.
 */
public interface ThrowingConsumer<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T t) throws IOException;
}

package functional;

import java.io.IOException;

/**
 * Consumer whose accept may throw IOException, which callers must handle or declare.
 */
public interface ThrowingConsumer<T> {
    void accept(T t) throws IOException;
}

// Stands for RxJava 2's SingleOnErrorReturn under the name these callers import; the work is single.FallbackSingle's.
package operators;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class FallbackSingle<T> extends single.FallbackSingle<T> {
    public FallbackSingle(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> valueSupplier, T value) {
        super(source, valueSupplier, value);
    }
}

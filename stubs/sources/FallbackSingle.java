// Stands for RxJava 2's SingleOnErrorReturn (io.reactivex.internal.operators.single.SingleOnErrorReturn) under another name: the same class as single.FallbackSingle.
package sources;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class FallbackSingle<T> extends single.FallbackSingle<T> {

    public FallbackSingle(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> valueSupplier, T value) {
        super(source, valueSupplier, value);
    }
}

// Stands for RxJava 2's SingleOnErrorReturn (io.reactivex.internal.operators.single.SingleOnErrorReturn).
package single;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

public class FallbackSingle<T> extends reactive.Single<T> {
    public final SingleSource<? extends T> source;
    public final Function<? super Throwable, ? extends T> valueSupplier;
    public final T value;

    public FallbackSingle(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> valueSupplier, T value) {
        this.source = source;
        this.valueSupplier = valueSupplier;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleOnErrorReturn<T>((SingleSource<? extends T>) source, valueSupplier, value).subscribe(observer);
    }
}

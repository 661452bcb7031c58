// Stands for RxJava 2's SingleDoOnSuccess (io.reactivex.internal.operators.single.SingleDoOnSuccess):
// the source's value is handed to the consumer, then passed on unchanged.
package operators;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

public final class SingleMapper<T> extends reactive.Single<T> {
    public final SingleSource<? extends T> source;
    public final Consumer<? super T> onSuccess;

    public SingleMapper(SingleSource<? extends T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDoOnSuccess<T>((SingleSource<T>) source, onSuccess).subscribe(observer);
    }
}

// Stands for RxJava 2's SingleDoOnError (io.reactivex.internal.operators.single.SingleDoOnError).
package operators;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleDoOnError;

import kotlin.jvm.functions.Function1;

public final class OnErrorSingle<T> extends reactive.Single<T> {
    public final SingleSource<? extends T> source;
    public final Consumer<? super Throwable> onError;

    public OnErrorSingle(SingleSource<? extends T> source, Consumer<? super Throwable> onError) {
        this.source = source;
        this.onError = onError;
    }

    public OnErrorSingle(SingleSource<? extends T> source, Function1<? super Throwable, ?> onError) {
        this(source, (Consumer<Throwable>) onError::invoke);
    }

    public OnErrorSingle(SingleSource<? extends T> source, functional.ThrowingConsumer<? super Throwable> onError) {
        this(source, (Consumer<Throwable>) onError::accept);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDoOnError<T>((SingleSource<T>) source, onError).subscribe(observer);
    }
}

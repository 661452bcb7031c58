// Stands for RxJava 2's SingleDoOnSuccess (io.reactivex.internal.operators.single.SingleDoOnSuccess).
package operators;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import kotlin.jvm.functions.Function1;

public final class OnSuccessSingle<T> extends reactive.Single<T> {
    public final SingleSource<? extends T> source;
    public final Consumer<? super T> onSuccess;

    public OnSuccessSingle(SingleSource<? extends T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    public OnSuccessSingle(SingleSource<? extends T> source, Function1<? super T, ?> onSuccess) {
        this(source, (Consumer<T>) onSuccess::invoke);
    }

    public OnSuccessSingle(SingleSource<? extends T> source, functional.ThrowingConsumer<? super T> onSuccess) {
        this(source, (Consumer<T>) onSuccess::accept);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDoOnSuccess<T>((SingleSource<T>) source, onSuccess).subscribe(observer);
    }
}

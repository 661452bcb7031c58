// Stands for RxJava 2's SingleSubscribeOn (io.reactivex.internal.operators.single.SingleSubscribeOn).
package operators;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class SubscribedSingle<T> extends reactive.Single<T> {
    public final SingleSource<? extends T> source;
    public final Scheduler scheduler;

    public SubscribedSingle(SingleSource<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleSubscribeOn<T>((SingleSource<T>) source, scheduler).subscribe(observer);
    }
}

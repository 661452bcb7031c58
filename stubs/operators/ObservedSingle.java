// Stands for RxJava 2's SingleObserveOn (io.reactivex.internal.operators.single.SingleObserveOn).
package operators;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleObserveOn;

public final class ObservedSingle<T> extends reactive.Single<T> {
    public final SingleSource<? extends T> source;
    public final Scheduler scheduler;

    public ObservedSingle(SingleSource<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleObserveOn<T>((SingleSource<T>) source, scheduler).subscribe(observer);
    }
}

// Stands for RxJava 2's SingleDelay (io.reactivex.internal.operators.single.SingleDelay): the source's
// result (or error) is delivered later, on the given scheduler. The three-argument form waits one unit.
package operators;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleDelay;

import java.util.concurrent.TimeUnit;

public final class DelayedSingle<T> extends reactive.Single<T> {
    public final SingleSource<? extends T> source;
    public final long time;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public DelayedSingle(SingleSource<? extends T> source, long time, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        this.source = source;
        this.time = time;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    public DelayedSingle(SingleSource<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this(source, 1L, unit, scheduler, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDelay<T>((SingleSource<T>) source, time, unit, scheduler, delayError).subscribe(observer);
    }
}

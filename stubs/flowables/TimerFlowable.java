// Stands for RxJava 2's FlowableTimer (Flowable.timer): emits 0L once after the delay, on the scheduler.
package flowables;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.flowable.FlowableTimer;
import org.reactivestreams.Subscriber;

public final class TimerFlowable extends Flowable<Long> {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public TimerFlowable(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Subscriber<? super Long> subscriber) {
        new FlowableTimer(delay, unit, scheduler).subscribe(subscriber);
    }
}

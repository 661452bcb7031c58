// RxJava 2 ObservableInterval (Observable.interval) under its hidden name
package vt;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.observable.ObservableInterval;
import java.util.concurrent.TimeUnit;

public final class t_2 extends jt.m_2<Long> {
    public final long a;
    public final long b;
    public final TimeUnit c;
    public final Scheduler d;

    public t_2(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.a = initialDelay;
        this.b = period;
        this.c = unit;
        this.d = scheduler;
    }

    @Override
    protected void subscribeActual(Observer<? super Long> observer) {
        new ObservableInterval(a, b, c, d).subscribe(observer);
    }
}

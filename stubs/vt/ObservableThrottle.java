// RxJava 2 ObservableThrottleFirstTimed (Observable.throttleFirst) under a hidden name: one item per time unit
package vt;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed;
import java.util.concurrent.TimeUnit;

public final class ObservableThrottle<T> extends jt.m_2<T> {
    public final ObservableSource<T> a;
    public final TimeUnit b;
    public final Scheduler c;

    public ObservableThrottle(ObservableSource<T> source, TimeUnit unit, Scheduler scheduler) {
        this.a = source;
        this.b = unit;
        this.c = scheduler;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableThrottleFirstTimed<T>(a, 1L, b, c).subscribe(observer);
    }
}

// RxJava 2 SingleObserveOn (Single.observeOn) under its hidden name
package wt;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleObserveOn;

public final class s_2<T> extends jt.s_2<T> {
    public final SingleSource<T> a;
    public final Scheduler b;

    public s_2(SingleSource<T> source, Scheduler scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleObserveOn<T>(a, b).subscribe(observer);
    }
}

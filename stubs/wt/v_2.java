// RxJava 2 SingleSubscribeOn (Single.subscribeOn) under its hidden name
package wt;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class v_2<T> extends jt.s_2<T> {
    public final SingleSource<T> a;
    public final Scheduler b;

    public v_2(SingleSource<T> source, Scheduler scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleSubscribeOn<T>(a, b).subscribe(observer);
    }
}

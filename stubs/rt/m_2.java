// RxJava 2 CompletableObserveOn (Completable.observeOn) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

public final class m_2 extends jt.b_2 {
    public final CompletableSource a;
    public final Scheduler b;

    public m_2(CompletableSource source, Scheduler scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableObserveOn(a, b).subscribe(observer);
    }
}

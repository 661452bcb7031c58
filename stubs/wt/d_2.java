// RxJava 2 SingleDelayWithCompletable (Single.delaySubscription(Completable)) under its hidden name
package wt;

import io.reactivex.CompletableSource;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;

public final class d_2<T> extends jt.s_2<T> {
    public final SingleSource<T> a;
    public final CompletableSource b;

    public d_2(SingleSource<T> source, CompletableSource other) {
        this.a = source;
        this.b = other;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDelayWithCompletable<T>(a, b).subscribe(observer);
    }
}

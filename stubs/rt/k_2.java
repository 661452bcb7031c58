// RxJava 2 CompletableFromSingle (Completable.fromSingle / Single.ignoreElement) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

public final class k_2<T> extends jt.b_2 {
    public final SingleSource<T> a;

    public k_2(SingleSource<T> single) {
        this.a = single;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableFromSingle<T>(a).subscribe(observer);
    }
}

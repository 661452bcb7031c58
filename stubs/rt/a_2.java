// RxJava 2 CompletableAndThenCompletable (Completable.andThen(Completable)) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;

public final class a_2 extends jt.b_2 {
    public final CompletableSource a;
    public final CompletableSource b;

    public a_2(CompletableSource source, CompletableSource next) {
        this.a = source;
        this.b = next;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableAndThenCompletable(a, b).subscribe(observer);
    }
}

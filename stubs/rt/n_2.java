// RxJava 2 CompletableOnErrorComplete (Completable.onErrorComplete()) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete;

public final class n_2 extends jt.b_2 {
    public final CompletableSource a;

    public n_2(CompletableSource source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableOnErrorComplete(a, Functions.alwaysTrue()).subscribe(observer);
    }
}

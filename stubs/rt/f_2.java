// RxJava 2 CompletableError (Completable.error) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.internal.operators.completable.CompletableError;

public final class f_2 extends jt.b_2 {
    public final Throwable a;

    public f_2(Throwable error) {
        this.a = error;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableError(a).subscribe(observer);
    }
}

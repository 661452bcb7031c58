// RxJava 2 CompletableFromCallable (Completable.fromCallable) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import java.util.concurrent.Callable;

public final class h_2 extends jt.b_2 {
    public final Callable<?> a;

    public h_2(Callable<?> callable) {
        this.a = callable;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableFromCallable(a).subscribe(observer);
    }
}

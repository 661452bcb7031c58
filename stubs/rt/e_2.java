// RxJava 2 CompletableEmpty (Completable.complete()) under its hidden name; b is its single instance
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.internal.operators.completable.CompletableEmpty;

public final class e_2 extends jt.b_2 {
    public static final e_2 b = new e_2();

    private e_2() {
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        CompletableEmpty.INSTANCE.subscribe(observer);
    }
}

// RxJava 2 CompletableFromAction (Completable.fromAction) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.completable.CompletableFromAction;

public final class g_2 extends jt.b_2 {
    public final Action a;

    public g_2(Action action) {
        this.a = action;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableFromAction(a).subscribe(observer);
    }
}

// RxJava 2 SingleJust (Single.just) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.single.SingleJust;

public final class q_2<T> extends jt.s_2<T> {
    public final T a;

    public q_2(T value) {
        this.a = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleJust<T>(a).subscribe(observer);
    }
}

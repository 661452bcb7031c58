// RxJava 2 SingleFromCallable (Single.fromCallable) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import java.util.concurrent.Callable;

public class p_2<T> extends jt.s_2<T> {
    public final Callable<? extends T> a;

    public p_2(Callable<? extends T> callable) {
        this.a = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleFromCallable<T>(a).subscribe(observer);
    }
}

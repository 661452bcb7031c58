// RxJava 2 ObservableFromCallable (Observable.fromCallable) under its hidden name
package vt;

import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import java.util.concurrent.Callable;

public final class p_2<T> extends jt.m_2<T> {
    public final Callable<? extends T> a;

    public p_2(Callable<? extends T> callable) {
        this.a = callable;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableFromCallable<T>(a).subscribe(observer);
    }
}

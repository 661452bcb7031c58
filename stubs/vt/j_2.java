// RxJava 2 ObservableError (Observable.error) under its hidden name: the error comes from a supplier
package vt;

import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableError;
import java.util.concurrent.Callable;

public final class j_2<T> extends jt.m_2<T> {
    public final Callable<? extends Throwable> a;

    public j_2(Callable<? extends Throwable> errorSupplier) {
        this.a = errorSupplier;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableError<T>(a).subscribe(observer);
    }
}

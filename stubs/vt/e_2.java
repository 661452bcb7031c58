// RxJava 2 ObservableHide (Observable.hide) under its hidden name
package vt;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableHide;

public final class e_2<T> extends jt.m_2<T> {
    public final ObservableSource<T> a;

    public e_2(ObservableSource<T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableHide<T>(a).subscribe(observer);
    }
}

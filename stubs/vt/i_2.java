// RxJava 2 ObservableEmpty (Observable.empty()) under its hidden name; b is its single instance
package vt;

import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableEmpty;

public final class i_2 extends jt.m_2<Object> {
    public static final i_2 b = new i_2();

    private i_2() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        ObservableEmpty.INSTANCE.subscribe(observer);
    }
}

// Stands for RxRelay's com.jakewharton.rxrelay2.PublishRelay (not served; a publish subject that never terminates): o = accept.
package eu;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class b_2<T> extends jt.m_2<T> implements Consumer<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    /** accept */
    public void o(T value) {
        accept(value);
    }

    @Override
    public void accept(T value) {
        if (value == null) {
            throw new NullPointerException("value == null");
        }
        subject.onNext(value);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}

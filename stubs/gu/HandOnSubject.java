// Base of the stand-ins for RxJava 2's subjects (final there): an Observable that is also an Observer, handing both sides on to a served subject.
package gu;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

public abstract class HandOnSubject<T> extends jt.m_2<T> implements Observer<T> {
    protected final Subject<T> subject;

    protected HandOnSubject(Subject<T> subject) {
        this.subject = subject;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }
}

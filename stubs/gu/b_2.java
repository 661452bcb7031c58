// Stands for RxJava 2's io.reactivex.subjects.PublishSubject (final there, so this hands on to one): c = onNext, r = hasObservers.
package gu;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public final class b_2<T> extends jt.m_2<T> implements Observer<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    /** onNext */
    public void c(T value) {
        subject.onNext(value);
    }

    /** hasObservers */
    public boolean r() {
        return subject.hasObservers();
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

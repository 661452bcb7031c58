// Stands for RxJava 2's io.reactivex.subjects.BehaviorSubject (final there, so this hands on to one): r = createDefault, c = onNext, s = getValue.
package gu;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class a_2<T> extends jt.m_2<T> implements Observer<T> {
    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        this.subject = subject;
    }

    public a_2() {
        this(BehaviorSubject.<T>create());
    }

    /** createDefault */
    public static <T> a_2<T> r(T defaultValue) {
        return new a_2<>(BehaviorSubject.createDefault(defaultValue));
    }

    /** onNext */
    public void c(T value) {
        subject.onNext(value);
    }

    /** getValue */
    public T s() {
        return subject.getValue();
    }

    /** getValue, under the real name */
    public T getValue() {
        return subject.getValue();
    }

    public boolean hasObservers() {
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

// Stands for RxJava 2's io.reactivex.subjects.BehaviorSubject (final there, so this hands on to one): currentValue = getValue.
package reactive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public class ValueSubject extends jt.m_2<Object> implements Observer<Object> {
    final BehaviorSubject<Object> subject = BehaviorSubject.create();

    public Object currentValue() {
        return subject.getValue();
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(Object value) {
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

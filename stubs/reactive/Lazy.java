// Stands for RxJava 2's io.reactivex.subjects.BehaviorSubject (final there, so this hands on to one): create = createDefault, getValue, setValue = onNext.
package reactive;

import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

public final class Lazy<T> extends jt.m_2<T> {
    final BehaviorSubject<T> subject;

    private Lazy(T initial) {
        subject = BehaviorSubject.createDefault(initial);
    }

    public static <T> Lazy<T> create(T initial) {
        return new Lazy<>(initial);
    }

    public T getValue() {
        return subject.getValue();
    }

    public void setValue(T value) {
        subject.onNext(value);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}

// Stands for RxJava 2's io.reactivex.subjects.PublishSubject (final there, so this hands on to one): c = onNext, r = hasObservers.
package gu;

import io.reactivex.subjects.PublishSubject;

public final class b_2<T> extends HandOnSubject<T> {
    public b_2() {
        super(PublishSubject.create());
    }

    /** onNext */
    public void c(T value) {
        subject.onNext(value);
    }

    /** hasObservers */
    public boolean r() {
        return subject.hasObservers();
    }
}

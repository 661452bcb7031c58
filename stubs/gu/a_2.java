// Stands for RxJava 2's io.reactivex.subjects.BehaviorSubject (final there, so this hands on to one): r = createDefault, c = onNext, s = getValue.
package gu;

import io.reactivex.subjects.BehaviorSubject;

public final class a_2<T> extends HandOnSubject<T> {
    private a_2(BehaviorSubject<T> subject) {
        super(subject);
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
        return getValue();
    }

    /** getValue, under the real name */
    public T getValue() {
        return ((BehaviorSubject<T>) subject).getValue();
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }
}

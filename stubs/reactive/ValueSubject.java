// Stands for RxJava 2's io.reactivex.subjects.BehaviorSubject (final there, so this hands on to one): currentValue = getValue.
package reactive;

import io.reactivex.subjects.BehaviorSubject;

public class ValueSubject extends gu.HandOnSubject<Object> {
    public ValueSubject() {
        super(BehaviorSubject.create());
    }

    public Object currentValue() {
        return ((BehaviorSubject<Object>) subject).getValue();
    }
}

// RxJava 2 ObservableElementAtMaybe (Observable.firstElement) under its hidden name
package vt;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;
import io.reactivex.internal.operators.observable.ObservableElementAtMaybe;

public final class v_2<T> extends Maybe<T> {
    public final ObservableSource<T> a;

    public v_2(ObservableSource<T> source) {
        this.a = source;
    }

    /** Subscribes the observer (Maybe.subscribe). */
    public final void f(MaybeObserver<? super T> observer) {
        subscribe(observer);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        new ObservableElementAtMaybe<T>(a, 0L).subscribe(observer);
    }
}

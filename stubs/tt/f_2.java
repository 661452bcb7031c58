// RxJava 2 MaybeHide (Maybe.hide) under its hidden name
package tt;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.internal.operators.maybe.MaybeHide;

public final class f_2<T> extends Maybe<T> {
    public final MaybeSource<T> a;

    public f_2(MaybeSource<T> source) {
        this.a = source;
    }

    /** Subscribes the observer (Maybe.subscribe). */
    public final void f(MaybeObserver<? super T> observer) {
        subscribe(observer);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        new MaybeHide<T>(a).subscribe(observer);
    }
}

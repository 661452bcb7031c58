// RxJava 2 MaybeJust (Maybe.just) under its hidden name
package tt;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.internal.operators.maybe.MaybeJust;

public final class d_2<T> extends Maybe<T> {
    public final T a;

    public d_2(T value) {
        this.a = value;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        new MaybeJust<T>(a).subscribe(observer);
    }
}

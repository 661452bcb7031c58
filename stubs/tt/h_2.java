// RxJava 2 MaybeSwitchIfEmpty (Maybe.switchIfEmpty(Maybe)) under its hidden name
package tt;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmpty;

public final class h_2<T> extends Maybe<T> {
    public final MaybeSource<T> a;
    public final MaybeSource<? extends T> b;

    public h_2(MaybeSource<T> source, MaybeSource<? extends T> other) {
        this.a = source;
        this.b = other;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        new MaybeSwitchIfEmpty<T>(a, b).subscribe(observer);
    }
}

// RxJava 2 MaybeToSingle (Maybe.toSingle()) under its hidden name: an empty source fails with NoSuchElementException
package tt;

import io.reactivex.MaybeSource;
import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.maybe.MaybeToSingle;

public final class i_2<T> extends jt.s_2<T> {
    public final MaybeSource<T> a;

    public i_2(MaybeSource<T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new MaybeToSingle<T>(a, null).subscribe(observer);
    }
}

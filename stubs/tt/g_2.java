// RxJava 2 MaybeSubscribeOn (Maybe.subscribeOn) under its hidden name
package tt;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn;

public final class g_2<T> extends Maybe<T> {
    public final MaybeSource<T> a;
    public final Scheduler b;

    public g_2(MaybeSource<T> source, Scheduler scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    /** Subscribes the observer (Maybe.subscribe). */
    public final void f(MaybeObserver<? super T> observer) {
        subscribe(observer);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        new MaybeSubscribeOn<T>(a, b).subscribe(observer);
    }
}

// RxJava 2 MaybeObserveOn (Maybe.observeOn) under its hidden name
package tt;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.maybe.MaybeObserveOn;

public final class e_2<T> extends Maybe<T> {
    public final MaybeSource<T> a;
    public final Scheduler b;

    public e_2(MaybeSource<T> source, Scheduler scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    /** Subscribes the observer (Maybe.subscribe). */
    public final void f(MaybeObserver<? super T> observer) {
        subscribe(observer);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        new MaybeObserveOn<T>(a, b).subscribe(observer);
    }
}

// Stands for RxJava 2's io.reactivex.Flowable; the hidden short methods hand on to the real operators.
package jt;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public abstract class g_2<T> extends io.reactivex.Flowable<T> {

    /** The given publisher as a jt.g_2; one that already is one is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> g_2<T> wrapSource(final Publisher<T> source) {
        if (source instanceof g_2) {
            return (g_2<T>) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new g_2<T>() {
            @Override
            protected void subscribeActual(Subscriber<? super T> subscriber) {
                source.subscribe(subscriber);
            }
        };
    }

    /** debounce */
    public final g_2<T> f(long timeout, TimeUnit unit) {
        return wrapSource(debounce(timeout, unit));
    }

    /** filter */
    public final g_2<T> g(final mt.j_2<? super T> predicate) {
        return wrapSource(filter(value -> predicate.d(value)));
    }

    /** map */
    public final <R> g_2<R> h(final mt.i_2<? super T, ? extends R> mapper) {
        return wrapSource(map(value -> mapper.apply(value)));
    }

    /** observeOn */
    public final g_2<T> i(io.reactivex.Scheduler scheduler) {
        return wrapSource(observeOn(scheduler));
    }

    /** subscribeOn */
    public final g_2<T> n(io.reactivex.Scheduler scheduler) {
        return wrapSource(subscribeOn(scheduler));
    }

    /** subscribe with an onNext consumer */
    public final Disposable j(final io.reactivex.functions.Consumer<? super T> onNext) {
        return k(onNext, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    /** subscribe with onNext and onError consumers */
    public final Disposable k(final io.reactivex.functions.Consumer<? super T> onNext, final io.reactivex.functions.Consumer<? super Throwable> onError) {
        // the subscriber under its hidden name, which callers cast the answer to
        zt.c_2<T> subscriber = new zt.c_2<>(onNext, onError, io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE);
        subscribe(subscriber);
        return subscriber;
    }
}

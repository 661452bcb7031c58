// Stands for RxJava 2's io.reactivex.Single (the name used by the authorization presenter and the feeds); a jt.Single.
package reactive;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import operators.ObservedSingle;
import operators.SubscribedSingle;

public abstract class Single<T> extends jt.Single<T> {

    /** The given source as a reactive.Single; one that already is one is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> Single<T> wrapSource(io.reactivex.SingleSource<? extends T> source) {
        if (source instanceof Single) {
            return (Single<T>) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new Wrapped<>(source);
    }

    public static <T> Single<T> just(T item) {
        return wrapSource(io.reactivex.Single.just(item));
    }

    /** just, for a list */
    public static <T> Single<java.util.List<T>> fromList(java.util.List<T> items) {
        return just(items);
    }

    /** subscribeOn */
    @Override
    public SubscribedSingle<T> subscribeOn(jt.r_2 scheduler) {
        return new SubscribedSingle<>(this, scheduler);
    }

    /** observeOn */
    @Override
    public ObservedSingle<T> observeOn(jt.r_2 scheduler) {
        return new ObservedSingle<>(this, scheduler);
    }

    static final class Wrapped<T> extends Single<T> {
        final SingleSource<? extends T> source;

        Wrapped(SingleSource<? extends T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super T> observer) {
            source.subscribe(observer);
        }
    }
}

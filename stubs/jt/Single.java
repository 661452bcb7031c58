// Stands for RxJava 2's io.reactivex.Single (the name used by the page slider); the same type as jt.s_2.
package jt;

import io.reactivex.SingleObserver;

public abstract class Single<T> extends s_2<T> {

    /** The given source as a jt.Single; one that already is one is returned as it is. */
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
        return wrapSource(s_2.i(item));
    }

    public static <T> Single<T> error(Throwable exception) {
        return s_2.h(exception);
    }

    static final class Wrapped<T> extends Single<T> {
        final io.reactivex.SingleSource<? extends T> source;

        Wrapped(io.reactivex.SingleSource<? extends T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super T> observer) {
            source.subscribe(observer);
        }
    }
}

// Stands for RxJava 2's io.reactivex.Observable (the name used by the page slider); the same type as jt.m_2.
package jt;

import java.util.List;

import io.reactivex.Observer;

public abstract class Observable<T> extends m_2<T> {

    /** The given source as a jt.Observable; one that already is one is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> wrapSource(io.reactivex.ObservableSource<T> source) {
        if (source instanceof Observable) {
            return (Observable<T>) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new Wrapped<>(source);
    }

    /** fromIterable over a list */
    public static <T> Observable<T> fromList(List<? extends T> items) {
        return m_2.i(items);
    }

    static final class Wrapped<T> extends Observable<T> {
        final io.reactivex.ObservableSource<T> source;

        Wrapped(io.reactivex.ObservableSource<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.subscribe(observer);
        }
    }
}

// Stands for RxJava 2's io.reactivex.Observable (the name used by the feeds); a jt.Observable.
package reactive;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

public abstract class Observable<T> extends jt.Observable<T> {

    /** The given source as a reactive.Observable; one that already is one is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> wrapSource(final ObservableSource<T> source) {
        if (source instanceof Observable) {
            return (Observable<T>) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    public static <T> Observable<T> just(T item) {
        return wrapSource(io.reactivex.Observable.just(item));
    }

    /** subscribeOn */
    @Override
    public Observable<T> subscribeOn(jt.r_2 scheduler) {
        return wrapSource(new ObservableSubscribeOn<>(this, scheduler));
    }

    /** observeOn */
    @Override
    public Observable<T> observeOn(jt.r_2 scheduler) {
        return wrapSource(new ObservableObserveOn<>(this, scheduler, false, bufferSize()));
    }
}

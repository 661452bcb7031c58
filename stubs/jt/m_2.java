// Stands for RxJava 2's io.reactivex.Observable; the hidden short methods hand on to the real operators.
package jt;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function1;

public abstract class m_2<T> extends io.reactivex.Observable<T> {

    /** fromIterable */
    public static <T> Observable<T> i(Iterable<? extends T> items) {
        return Observable.wrapSource(io.reactivex.Observable.fromIterable(items));
    }

    /** just */
    public static <T> Observable<T> j(T item) {
        return Observable.wrapSource(io.reactivex.Observable.just(item));
    }

    /** flatMap */
    public final <R> Observable<R> h(final mt.i_2<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper) {
        return Observable.wrapSource(flatMap(value -> mapper.apply(value)));
    }

    /** flatMap, with a Kotlin function as mapper */
    public final <R> Observable<R> h(final Function1<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper) {
        return Observable.wrapSource(flatMap(value -> mapper.invoke(value)));
    }

    /** concatMapSingle */
    public final <R> Observable<R> g(final mt.i_2<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper) {
        return Observable.wrapSource(concatMapSingle(value -> mapper.apply(value)));
    }

    /** concatMapSingle, with a Kotlin function as mapper */
    public final <R> Observable<R> g(final Function1<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper) {
        return Observable.wrapSource(concatMapSingle(value -> mapper.invoke(value)));
    }

    /** observeOn */
    public final Observable<T> k(io.reactivex.Scheduler scheduler) {
        return Observable.wrapSource(observeOn(scheduler));
    }

    /** subscribeOn */
    public final Observable<T> o(io.reactivex.Scheduler scheduler) {
        return Observable.wrapSource(subscribeOn(scheduler));
    }

    /** subscribeOn, under the real name, for a hidden scheduler */
    public Observable<T> subscribeOn(r_2 scheduler) {
        return Observable.wrapSource(subscribeOn((io.reactivex.Scheduler) scheduler));
    }

    /** observeOn, under the real name, for a hidden scheduler */
    public Observable<T> observeOn(r_2 scheduler) {
        return Observable.wrapSource(observeOn((io.reactivex.Scheduler) scheduler));
    }

    /** subscribe */
    public final void d(io.reactivex.Observer<? super T> observer) {
        subscribe(observer);
    }

    /** subscribe with an onNext consumer */
    public final Disposable l(final mt.e_2<? super T> onNext) {
        return subscribe(value -> onNext.accept(value));
    }

    /** subscribe with onNext, onError, onComplete and onSubscribe callbacks */
    public final Disposable m(io.reactivex.functions.Consumer<? super T> onNext, io.reactivex.functions.Consumer<? super Throwable> onError,
                              io.reactivex.functions.Action onComplete, io.reactivex.functions.Consumer<? super Disposable> onSubscribe) {
        return subscribe(onNext, onError, onComplete, onSubscribe);
    }

    /** firstOrError */
    public final Single<T> l() {
        return Single.wrapSource(firstOrError());
    }

    /** toList */
    public final Single<List<T>> q() {
        return Single.wrapSource(toList());
    }

    /** toFlowable */
    public final g_2<T> p(a_2 strategy) {
        return g_2.wrapSource(toFlowable(strategy.a()));
    }
}

// Stands for RxJava 2's io.reactivex.Single; the hidden short methods hand on to the real operators.
package jt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleTransformer;
import kotlin.jvm.functions.Function2;

public abstract class s_2<T> extends io.reactivex.Single<T> {

    /** just */
    public static <T> wt.q_2<T> i(T value) {
        return new wt.q_2<>(value);
    }

    /** error */
    public static <T> Single<T> h(Throwable error) {
        return Single.wrapSource(io.reactivex.Single.<T>error(error));
    }

    /** zip of two sources */
    public static <T1, T2, R> Single<R> s(io.reactivex.SingleSource<? extends T1> first, io.reactivex.SingleSource<? extends T2> second,
                                          final mt.c_2<? super T1, ? super T2, ? extends R> zipper) {
        return Single.wrapSource(io.reactivex.Single.<T1, T2, R>zip(first, second, (a, b) -> zipper.c(a, b)));
    }

    /** zip of two sources, with a Kotlin function as zipper */
    public static <T1, T2, R> Single<R> s(io.reactivex.SingleSource<? extends T1> first, io.reactivex.SingleSource<? extends T2> second,
                                          final Function2<? super T1, ? super T2, ? extends R> zipper) {
        return Single.wrapSource(io.reactivex.Single.<T1, T2, R>zip(first, second, (a, b) -> zipper.invoke(a, b)));
    }

    /** zip of four sources */
    public static <T1, T2, T3, T4, R> Single<R> r(io.reactivex.SingleSource<? extends T1> s1, io.reactivex.SingleSource<? extends T2> s2,
                                                  io.reactivex.SingleSource<? extends T3> s3, io.reactivex.SingleSource<? extends T4> s4,
                                                  io.reactivex.functions.Function4<? super T1, ? super T2, ? super T3, ? super T4, ? extends R> zipper) {
        return Single.wrapSource(io.reactivex.Single.<T1, T2, T3, T4, R>zip(s1, s2, s3, s4, zipper));
    }

    /** zip of six sources */
    public static <T1, T2, T3, T4, T5, T6, R> Single<R> t(io.reactivex.SingleSource<? extends T1> s1, io.reactivex.SingleSource<? extends T2> s2,
                                                          io.reactivex.SingleSource<? extends T3> s3, io.reactivex.SingleSource<? extends T4> s4,
                                                          io.reactivex.SingleSource<? extends T5> s5, io.reactivex.SingleSource<? extends T6> s6,
                                                          final mt.h_2<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? super T6, ? extends R> zipper) {
        return Single.wrapSource(io.reactivex.Single.<T1, T2, T3, T4, T5, T6, R>zip(s1, s2, s3, s4, s5, s6,
                (a, b, c, d, e, f) -> zipper.b(a, b, c, d, e, f)));
    }

    /** zipArray */
    @SafeVarargs
    public static <T, R> Single<R> u(final mt.i_2<? super Object[], ? extends R> zipper, io.reactivex.SingleSource<? extends T>... sources) {
        return Single.wrapSource(io.reactivex.Single.<T, R>zipArray(values -> zipper.apply(values), sources));
    }

    /** subscribeOn */
    public final wt.v_2<T> p(io.reactivex.Scheduler scheduler) {
        return new wt.v_2<>(this, scheduler);
    }

    /** observeOn */
    public final wt.s_2<T> j(io.reactivex.Scheduler scheduler) {
        return new wt.s_2<>(this, scheduler);
    }

    /** subscribeOn, under the real name, for a hidden scheduler */
    public Single<T> subscribeOn(r_2 scheduler) {
        return Single.wrapSource(subscribeOn((io.reactivex.Scheduler) scheduler));
    }

    /** observeOn, under the real name, for a hidden scheduler */
    public Single<T> observeOn(r_2 scheduler) {
        return Single.wrapSource(observeOn((io.reactivex.Scheduler) scheduler));
    }

    /** onErrorReturnItem */
    public final wt.t_2<T> k(T value) {
        return new wt.t_2<>(this, (io.reactivex.functions.Function<? super Throwable, ? extends T>) null, value);
    }

    /** compose */
    public final <R> Single<R> g(SingleTransformer<? super T, ? extends R> transformer) {
        return Single.wrapSource(compose(transformer));
    }

    /** retryWhen */
    public final Single<T> m(final mt.i_2<? super g_2<Throwable>, ? extends org.reactivestreams.Publisher<?>> handler) {
        return Single.wrapSource(retryWhen(errors -> handler.apply(g_2.wrapSource(errors))));
    }

    /** subscribe */
    public final void d(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** toObservable */
    public final Observable<T> q() {
        return Observable.wrapSource(toObservable());
    }

    /** hide: the same values, without the identity of this source */
    public final Single<T> l() {
        return Single.wrapSource(hide());
    }

    /** blockingGet */
    public final T f() {
        return blockingGet();
    }

    /** blockingGet, under the other short name its callers use */
    public final T s() {
        return blockingGet();
    }

    /** subscribe(onSuccess) */
    public final io.reactivex.disposables.Disposable l(io.reactivex.functions.Consumer<? super T> onSuccess) {
        return subscribe(onSuccess);
    }
}

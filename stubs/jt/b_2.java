// Stands for RxJava 2's io.reactivex.Completable; the hidden short methods hand on to the real operators.
package jt;

import io.reactivex.CompletableObserver;
import io.reactivex.internal.functions.Functions;

public abstract class b_2 extends io.reactivex.Completable {

    /** The given source as a jt.b_2; one that already is one is returned as it is. */
    public static b_2 wrapSource(final io.reactivex.CompletableSource source) {
        if (source instanceof b_2) {
            return (b_2) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new b_2() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }

    /** subscribe */
    public final void a(CompletableObserver observer) {
        subscribe(observer);
    }

    /** observeOn, under the real name, for a hidden scheduler */
    public reactive.CompletableTask observeOn(r_2 scheduler) {
        return reactive.CompletableTask.wrapSource(new io.reactivex.internal.operators.completable.CompletableObserveOn(this, scheduler));
    }

    /** observeOn */
    public final rt.m_2 f(io.reactivex.Scheduler scheduler) {
        return new rt.m_2(this, scheduler);
    }

    /** subscribeOn */
    public final b_2 i(io.reactivex.Scheduler scheduler) {
        return wrapSource(subscribeOn(scheduler));
    }

    /** doOnComplete */
    public final rt.o_2 d(final mt.a_2 onComplete) {
        return new rt.o_2(this, Functions.emptyConsumer(), Functions.emptyConsumer(), onComplete, Functions.EMPTY_ACTION);
    }
}

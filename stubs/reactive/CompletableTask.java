// Stands for RxJava 2's io.reactivex.Completable (the name used by the collections code); a jt.b_2.
package reactive;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

public abstract class CompletableTask extends jt.b_2 {

    /** The given source as a CompletableTask; one that already is one is returned as it is. */
    public static CompletableTask wrapSource(final CompletableSource source) {
        if (source instanceof CompletableTask) {
            return (CompletableTask) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new CompletableTask() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }

    /** observeOn */
    public CompletableTask observeOn(jt.r_2 scheduler) {
        return wrapSource(new CompletableObserveOn(this, scheduler));
    }

    /** subscribeOn */
    public CompletableTask subscribeOn(jt.r_2 scheduler) {
        return wrapSource(new CompletableSubscribeOn(this, scheduler));
    }
}

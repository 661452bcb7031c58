// Stands for RxJava 2's io.reactivex.Completable (the name the campaign screen uses); a jt.b_2.
package reactive;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

public abstract class Completable extends jt.b_2 {

    /** The given source as a reactive.Completable; one that already is one is returned as it is. */
    public static Completable wrapSource(final CompletableSource source) {
        if (source instanceof Completable) {
            return (Completable) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }
}

// Stands for RxJava 2's io.reactivex.Maybe (the name the collection callbacks use).
package reactive;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

public abstract class Maybe<T> extends io.reactivex.Maybe<T> {

    /** The given source as a reactive.Maybe; one that already is one is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> Maybe<T> wrapSource(final MaybeSource<? extends T> source) {
        if (source instanceof Maybe) {
            return (Maybe<T>) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new Maybe<T>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super T> observer) {
                ((MaybeSource<T>) source).subscribe((MaybeObserver<T>) observer);
            }
        };
    }
}

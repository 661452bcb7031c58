// Stands for RxJava 2's io.reactivex.Single (the name used by the page view's favourite toggle); a jt.Single.
package reactive;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public abstract class ResultSingle<T> extends jt.Single<T> {

    /** The given source as a ResultSingle; one that already is one is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> ResultSingle<T> wrapSource(final SingleSource<? extends T> source) {
        if (source instanceof ResultSingle) {
            return (ResultSingle<T>) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new ResultSingle<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}

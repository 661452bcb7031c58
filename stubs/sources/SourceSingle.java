// Stands for RxJava 2's ObservableElementAtSingle at index 0 (Observable.firstOrError).
package sources;

import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.observable.ObservableElementAtSingle;

public final class SourceSingle<T> extends jt.Single<T> {
    public final ObservableSource<T> source;

    public SourceSingle(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new ObservableElementAtSingle<T>(source, 0L, null).subscribe(observer);
    }
}

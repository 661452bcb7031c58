// Stands for RxJava 2's ObservableOnErrorNext (io.reactivex.internal.operators.observable.ObservableOnErrorNext, Observable.onErrorResumeNext).
package observable;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;

public final class ErrorHandledObservable<T> extends reactive.Observable<T> {
    public final ObservableSource<T> source;
    public final Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction;

    public ErrorHandledObservable(ObservableSource<T> source, Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableOnErrorNext<T>(source, resumeFunction, false).subscribe(observer);
    }
}

// Stands for RxJava 2's ObservableOnErrorReturn (io.reactivex.internal.operators.observable.ObservableOnErrorReturn, Observable.onErrorReturn):
// the home feed replaces a failed page with the value its error handler gives.
package observable;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;

public final class ErrorHandledObservable<T> extends reactive.Observable<T> {
    public final ObservableSource<T> source;
    public final Function<? super Throwable, ? extends T> valueSupplier;

    public ErrorHandledObservable(ObservableSource<T> source, Function<? super Throwable, ? extends T> valueSupplier) {
        this.source = source;
        this.valueSupplier = valueSupplier;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableOnErrorReturn<T>(source, valueSupplier).subscribe(observer);
    }
}

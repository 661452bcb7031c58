// Stands for RxJava 2's ObservableFromCallable (io.reactivex.internal.operators.observable.ObservableFromCallable).
package observable;

import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.util.concurrent.Callable;

public final class CallableObservable<T> extends reactive.Observable<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableFromCallable<T>(callable).subscribe(observer);
    }
}

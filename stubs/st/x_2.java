// RxJava 2 FlowableFromObservable (Observable.toFlowable) under its hidden name
package st;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.operators.flowable.FlowableFromObservable;
import org.reactivestreams.Subscriber;

public final class x_2<T> extends jt.g_2<T> {
    public final ObservableSource<T> a;

    public x_2(ObservableSource<T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        new FlowableFromObservable<T>(Observable.wrap(a)).subscribe(subscriber);
    }
}

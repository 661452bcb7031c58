// RxJava 2 FlowableIgnoreElements (Flowable.ignoreElements().toFlowable()) under its hidden name: only the end passes
package st;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableIgnoreElements;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class a0_2<T> extends jt.g_2<T> {
    public final Publisher<T> a;

    public a0_2(Publisher<T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        new FlowableIgnoreElements<T>(Flowable.fromPublisher(a)).subscribe(subscriber);
    }
}

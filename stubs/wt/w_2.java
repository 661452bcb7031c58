// RxJava 2 SingleToFlowable (Single.toFlowable) under its hidden name
package wt;

import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleToFlowable;
import org.reactivestreams.Subscriber;

public final class w_2<T> extends jt.g_2<T> {
    public final SingleSource<? extends T> a;

    public w_2(SingleSource<? extends T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        new SingleToFlowable<T>((SingleSource<? extends T>) a).subscribe(subscriber);
    }
}

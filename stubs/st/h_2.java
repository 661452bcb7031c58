// RxJava 2 FlowableElementAtSingle (Flowable.first(defaultItem)) under its hidden name
package st;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.flowable.FlowableElementAtSingle;
import org.reactivestreams.Publisher;

public final class h_2<T> extends jt.s_2<T> {
    public final Publisher<T> a;
    public final T b;

    public h_2(Publisher<T> source, T defaultValue) {
        this.a = source;
        this.b = defaultValue;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new FlowableElementAtSingle<T>(Flowable.fromPublisher(a), 0L, b).subscribe(observer);
    }
}

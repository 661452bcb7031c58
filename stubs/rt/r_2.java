// RxJava 2 CompletableToFlowable (Completable.toFlowable) under its hidden name
package rt;

import io.reactivex.CompletableSource;
import io.reactivex.internal.operators.completable.CompletableToFlowable;
import org.reactivestreams.Subscriber;

public final class r_2<T> extends jt.g_2<T> {
    public final CompletableSource a;

    public r_2(CompletableSource source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        new CompletableToFlowable<T>(a).subscribe(subscriber);
    }
}

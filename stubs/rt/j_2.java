// RxJava 2 CompletableFromPublisher (Completable.fromPublisher) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromPublisher;
import org.reactivestreams.Publisher;

public final class j_2<T> extends jt.b_2 {
    public final Publisher<T> a;

    public j_2(Publisher<T> publisher) {
        this.a = publisher;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableFromPublisher<T>(a).subscribe(observer);
    }
}

// Stands for RxJava 2's FlowableFilter (Flowable.filter): passes on the items the predicate accepts.
package observables;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FilteredStream<T> extends jt.g_2<T> {
    private final Publisher<T> source;
    private final Function1<? super T, Boolean> predicate;

    public FilteredStream(Publisher<T> source, Function1<? super T, Boolean> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.fromPublisher(source).filter(item -> predicate.invoke(item)).subscribe(subscriber);
    }
}

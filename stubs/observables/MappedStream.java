// Stands for RxJava 2's FlowableMap (Flowable.map): passes on each item through the mapper.
package observables;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class MappedStream<T, R> extends jt.g_2<R> {
    private final Publisher<T> source;
    private final Function1<? super T, ? extends R> mapper;

    public MappedStream(Publisher<T> source, Function1<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> subscriber) {
        Flowable.fromPublisher(source).<R>map(item -> mapper.invoke(item)).subscribe(subscriber);
    }
}

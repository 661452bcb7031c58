// RxJava 2 FlowableMap (Flowable.map) under its hidden name
package st;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableMap;
import kotlin.jvm.functions.Function1;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class s_2<T, U> extends jt.g_2<U> {
    public final Publisher<T> a;
    public final Function<? super T, ? extends U> b;

    public s_2(Publisher<T> source, Function<? super T, ? extends U> mapper) {
        this.a = source;
        this.b = mapper;
    }

    public s_2(Publisher<T> source, Function1<? super T, ? extends U> mapper) {
        this(source, (Function<T, U>) mapper::invoke);
    }

    public s_2(Publisher<T> source, functional.Function<? super T, ? extends U> mapper) {
        this(source, (Function<T, U>) mapper::apply);
    }

    @Override
    protected void subscribeActual(Subscriber<? super U> subscriber) {
        new FlowableMap<T, U>(Flowable.fromPublisher(a), b).subscribe(subscriber);
    }
}

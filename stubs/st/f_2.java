// RxJava 2 FlowableDoOnEach (Flowable.doOnNext) under its hidden name
package st;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import kotlin.jvm.functions.Function1;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class f_2<T> extends jt.g_2<T> {
    public final Publisher<T> a;
    public final Consumer<? super T> b;

    public f_2(Publisher<T> source, Consumer<? super T> onNext) {
        this.a = source;
        this.b = onNext;
    }

    public f_2(Publisher<T> source, Function1<? super T, ?> onNext) {
        this(source, (Consumer<T>) onNext::invoke);
    }

    public f_2(Publisher<T> source, functional.ThrowingConsumer<? super T> onNext) {
        this(source, (Consumer<T>) onNext::accept);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        new FlowableDoOnEach<T>(Flowable.fromPublisher(a), b, Functions.emptyConsumer(), Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION).subscribe(subscriber);
    }
}

// RxJava 2 FlowableFilter (Flowable.filter) under its hidden name
package st;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import kotlin.jvm.functions.Function1;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class k_2<T> extends jt.g_2<T> {
    public final Publisher<T> a;
    public final Predicate<? super T> b;

    public k_2(Publisher<T> source, Predicate<? super T> predicate) {
        this.a = source;
        this.b = predicate;
    }

    public k_2(Publisher<T> source, Function1<? super T, Boolean> predicate) {
        this(source, (Predicate<T>) predicate::invoke);
    }

    public k_2(Publisher<T> source, functional.Predicate<? super T> predicate) {
        this(source, (Predicate<T>) predicate::test);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        new FlowableFilter<T>(Flowable.fromPublisher(a), b).subscribe(subscriber);
    }
}

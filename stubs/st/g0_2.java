// RxJava 2 FlowableMap (Flowable.map) under another of its hidden names: the same class as st.s_2
package st;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;
import org.reactivestreams.Publisher;

public final class g0_2<T, U> extends s_2<T, U> {

    public g0_2(Publisher<T> source, Function<? super T, ? extends U> mapper) {
        super(source, mapper);
    }

    public g0_2(Publisher<T> source, Function1<? super T, ? extends U> mapper) {
        super(source, mapper);
    }

    public g0_2(Publisher<T> source, functional.Function<? super T, ? extends U> mapper) {
        super(source, mapper);
    }
}

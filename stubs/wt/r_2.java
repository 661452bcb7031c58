// RxJava 2 SingleMap (Single.map) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;
import kotlin.jvm.functions.Function1;

public class r_2<T, R> extends jt.s_2<R> {
    public final SingleSource<? extends T> a;
    public final Function<? super T, ? extends R> b;

    public r_2(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.a = source;
        this.b = mapper;
    }

    public r_2(SingleSource<? extends T> source, Function1<? super T, ? extends R> mapper) {
        this(source, (Function<T, R>) mapper::invoke);
    }

    public r_2(SingleSource<? extends T> source, functional.Function<? super T, ? extends R> mapper) {
        this(source, (Function<T, R>) mapper::apply);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new SingleMap<T, R>((SingleSource<T>) a, b).subscribe(observer);
    }
}

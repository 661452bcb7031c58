// RxJava 2 SingleFlatMap (Single.flatMap) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFlatMap;
import kotlin.jvm.functions.Function1;

public final class m_2<T, R> extends jt.s_2<R> {
    public final SingleSource<? extends T> a;
    public final Function<? super T, ? extends SingleSource<? extends R>> b;

    public m_2(SingleSource<? extends T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.a = source;
        this.b = mapper;
    }

    public m_2(SingleSource<? extends T> source, Function1<? super T, ? extends SingleSource<? extends R>> mapper) {
        this(source, (Function<T, SingleSource<? extends R>>) mapper::invoke);
    }

    public m_2(SingleSource<? extends T> source, functional.Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this(source, (Function<T, SingleSource<? extends R>>) mapper::apply);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new SingleFlatMap<T, R>((SingleSource<T>) a, b).subscribe(observer);
    }
}

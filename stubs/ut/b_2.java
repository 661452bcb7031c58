// RxJava 2 SingleFlatMapObservable (Single.flatMapObservable) under its hidden name
package ut;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import kotlin.jvm.functions.Function1;

public final class b_2<T, R> extends jt.m_2<R> {
    public final SingleSource<T> a;
    public final Function<? super T, ? extends ObservableSource<? extends R>> b;

    public b_2(SingleSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.a = source;
        this.b = mapper;
    }

    public b_2(SingleSource<T> source, Function1<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this(source, (Function<T, ObservableSource<? extends R>>) mapper::invoke);
    }

    public b_2(SingleSource<T> source, functional.Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this(source, (Function<T, ObservableSource<? extends R>>) mapper::apply);
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        new SingleFlatMapObservable<T, R>(a, b).subscribe(observer);
    }
}

// RxJava 2 ObservableMap (Observable.map) under its hidden name
package vt;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;
import kotlin.jvm.functions.Function1;

public class w_2<T, U> extends jt.m_2<U> {
    public final ObservableSource<T> a;
    public final Function<? super T, ? extends U> b;

    public w_2(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        this.a = source;
        this.b = mapper;
    }

    public w_2(ObservableSource<T> source, Function1<? super T, ? extends U> mapper) {
        this(source, (Function<T, U>) mapper::invoke);
    }

    public w_2(ObservableSource<T> source, functional.Function<? super T, ? extends U> mapper) {
        this(source, (Function<T, U>) mapper::apply);
    }

    @Override
    protected void subscribeActual(Observer<? super U> observer) {
        new ObservableMap<T, U>(a, b).subscribe(observer);
    }
}

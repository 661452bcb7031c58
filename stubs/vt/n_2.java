// RxJava 2 ObservableFlatMapCompletableCompletable (Observable.flatMapCompletable) under its hidden name
package vt;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import kotlin.jvm.functions.Function1;

public final class n_2<T> extends jt.b_2 {
    public final ObservableSource<T> a;
    public final Function<? super T, ? extends CompletableSource> b;

    public n_2(ObservableSource<T> source, Function<? super T, ? extends CompletableSource> mapper) {
        this.a = source;
        this.b = mapper;
    }

    public n_2(ObservableSource<T> source, Function1<? super T, ? extends CompletableSource> mapper) {
        this(source, (Function<T, CompletableSource>) mapper::invoke);
    }

    public n_2(ObservableSource<T> source, functional.Function<? super T, ? extends CompletableSource> mapper) {
        this(source, (Function<T, CompletableSource>) mapper::apply);
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new ObservableFlatMapCompletableCompletable<T>(a, b, false).subscribe(observer);
    }
}

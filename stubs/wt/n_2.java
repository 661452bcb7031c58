// RxJava 2 SingleFlatMapCompletable (Single.flatMapCompletable) under its hidden name
package wt;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import kotlin.jvm.functions.Function1;

public final class n_2<T> extends jt.b_2 {
    public final SingleSource<T> a;
    public final Function<? super T, ? extends CompletableSource> b;

    public n_2(SingleSource<T> source, Function<? super T, ? extends CompletableSource> mapper) {
        this.a = source;
        this.b = mapper;
    }

    public n_2(SingleSource<T> source, Function1<? super T, ? extends CompletableSource> mapper) {
        this(source, (Function<T, CompletableSource>) mapper::invoke);
    }

    public n_2(SingleSource<T> source, functional.Function<? super T, ? extends CompletableSource> mapper) {
        this(source, (Function<T, CompletableSource>) mapper::apply);
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new SingleFlatMapCompletable<T>(a, b).subscribe(observer);
    }
}

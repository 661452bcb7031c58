// RxJava 2 SingleResumeNext (Single.onErrorResumeNext(Function)) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleResumeNext;
import kotlin.jvm.functions.Function1;

public final class u_2<T> extends jt.s_2<T> {
    public final SingleSource<? extends T> a;
    public final Function<? super Throwable, ? extends SingleSource<? extends T>> b;

    public u_2(SingleSource<? extends T> source, Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction) {
        this.a = source;
        this.b = nextFunction;
    }

    public u_2(SingleSource<? extends T> source, Function1<? super Throwable, ? extends SingleSource<? extends T>> nextFunction) {
        this(source, (Function<Throwable, SingleSource<? extends T>>) nextFunction::invoke);
    }

    public u_2(SingleSource<? extends T> source, functional.Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction) {
        this(source, (Function<Throwable, SingleSource<? extends T>>) nextFunction::apply);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleResumeNext<T>((SingleSource<? extends T>) a, b).subscribe(observer);
    }
}

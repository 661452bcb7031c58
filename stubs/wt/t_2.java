// RxJava 2 SingleOnErrorReturn (Single.onErrorReturn / onErrorReturnItem) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import kotlin.jvm.functions.Function1;

public final class t_2<T> extends jt.s_2<T> {
    public final SingleSource<? extends T> a;
    public final Function<? super Throwable, ? extends T> b;
    public final T c;

    public t_2(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> valueSupplier, T value) {
        this.a = source;
        this.b = valueSupplier;
        this.c = value;
    }

    public t_2(SingleSource<? extends T> source, Function1<? super Throwable, ? extends T> valueSupplier, T value) {
        this(source, valueSupplier == null ? null : (Function<Throwable, T>) valueSupplier::invoke, value);
    }

    public t_2(SingleSource<? extends T> source, functional.Function<? super Throwable, ? extends T> valueSupplier, T value) {
        this(source, valueSupplier == null ? null : (Function<Throwable, T>) valueSupplier::apply, value);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleOnErrorReturn<T>((SingleSource<? extends T>) a, b, c).subscribe(observer);
    }
}

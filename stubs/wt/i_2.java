// RxJava 2 SingleDoOnError (Single.doOnError) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleDoOnError;
import kotlin.jvm.functions.Function1;

public final class i_2<T> extends jt.s_2<T> {
    public final SingleSource<T> a;
    public final Consumer<? super Throwable> b;

    public i_2(SingleSource<T> source, Consumer<? super Throwable> consumer) {
        this.a = source;
        this.b = consumer;
    }

    public i_2(SingleSource<T> source, Function1<? super Throwable, ?> consumer) {
        this(source, (Consumer<Throwable>) consumer::invoke);
    }

    public i_2(SingleSource<T> source, functional.ThrowingConsumer<? super Throwable> consumer) {
        this(source, (Consumer<Throwable>) consumer::accept);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDoOnError<T>(a, b).subscribe(observer);
    }
}

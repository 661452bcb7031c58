// RxJava 2 SingleDoOnSuccess (Single.doOnSuccess) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import kotlin.jvm.functions.Function1;

public final class j_2<T> extends jt.s_2<T> {
    public final SingleSource<T> a;
    public final Consumer<? super T> b;

    public j_2(SingleSource<T> source, Consumer<? super T> consumer) {
        this.a = source;
        this.b = consumer;
    }

    public j_2(SingleSource<T> source, Function1<? super T, ?> consumer) {
        this(source, (Consumer<T>) consumer::invoke);
    }

    public j_2(SingleSource<T> source, functional.ThrowingConsumer<? super T> consumer) {
        this(source, (Consumer<T>) consumer::accept);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDoOnSuccess<T>(a, b).subscribe(observer);
    }
}

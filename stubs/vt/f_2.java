// RxJava 2 ObservableDoOnEach (Observable.doOnNext) under its hidden name
package vt;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import kotlin.jvm.functions.Function1;

public final class f_2<T> extends jt.m_2<T> {
    public final ObservableSource<T> a;
    public final Consumer<? super T> b;

    public f_2(ObservableSource<T> source, Consumer<? super T> onNext) {
        this.a = source;
        this.b = onNext;
    }

    public f_2(ObservableSource<T> source, Function1<? super T, ?> onNext) {
        this(source, (Consumer<T>) onNext::invoke);
    }

    public f_2(ObservableSource<T> source, functional.ThrowingConsumer<? super T> onNext) {
        this(source, (Consumer<T>) onNext::accept);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableDoOnEach<T>(a, b, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .subscribe(observer);
    }
}

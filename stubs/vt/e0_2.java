// RxJava 2 ObservableFilter (Observable.filter) under its hidden name
package vt;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.jvm.functions.Function1;

public final class e0_2<T> extends jt.m_2<T> {
    public final ObservableSource<T> a;
    public final Predicate<? super T> b;

    public e0_2(ObservableSource<T> source, Predicate<? super T> predicate) {
        this.a = source;
        this.b = predicate;
    }

    public e0_2(ObservableSource<T> source, Function1<? super T, Boolean> predicate) {
        this(source, (Predicate<T>) predicate::invoke);
    }

    public e0_2(ObservableSource<T> source, functional.Predicate<? super T> predicate) {
        this(source, (Predicate<T>) predicate::test);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableFilter<T>(a, b).subscribe(observer);
    }
}

// RxJava 2 ObservableDoOnLifecycle (Observable.doOnSubscribe) under its hidden name; the consumer
// gets the upstream's disposable as the hidden Disposable type (lt.b_2) that the code's consumers take.
package vt;

import disposables.DisposableRef;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public final class f_2<T> extends jt.m_2<T> {
    public final ObservableSource<T> a;
    public final Consumer<? super lt.b_2> b;

    public f_2(ObservableSource<T> source, Consumer<? super lt.b_2> onSubscribe) {
        this.a = source;
        this.b = onSubscribe;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(a).doOnSubscribe(upstream -> {
            DisposableRef ref = new DisposableRef();
            ref.replace(upstream);
            b.accept(ref);
        }).subscribe(observer);
    }
}

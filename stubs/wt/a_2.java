// RxJava 2 SingleCache (Single.cache) under its hidden name: the source runs once, every observer gets its result
package wt;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleCache;

public final class a_2<T> extends jt.s_2<T> {
    public final Single<T> a;

    public a_2(SingleSource<? extends T> source) {
        this.a = new SingleCache<T>((SingleSource<T>) source);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        a.subscribe(observer);
    }
}

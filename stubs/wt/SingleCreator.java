// RxJava 2 SingleCreate (Single.create) under a hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

public final class SingleCreator<T> extends jt.s_2<T> {
    public final SingleOnSubscribe<T> a;

    public SingleCreator(SingleOnSubscribe<T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleCreate<T>(a).subscribe(observer);
    }
}

// Stands for RxJava 2's CompletableFromSingle (io.reactivex.internal.operators.completable.CompletableFromSingle).
package sources;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

public final class IgnoreResultCompletable<T> extends jt.b_2 {
    public final SingleSource<T> source;

    public IgnoreResultCompletable(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableFromSingle<T>(source).subscribe(observer);
    }
}

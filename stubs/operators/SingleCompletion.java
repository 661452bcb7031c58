// Stands for RxJava 2's CompletableFromSingle (io.reactivex.internal.operators.completable.CompletableFromSingle).
package operators;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

public final class SingleCompletion<T> extends reactive.CompletableTask {
    public final SingleSource<T> source;

    public SingleCompletion(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableFromSingle<T>(source).subscribe(observer);
    }
}

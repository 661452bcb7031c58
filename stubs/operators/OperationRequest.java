// Stands for RxJava 2's SingleFromCallable (io.reactivex.internal.operators.single.SingleFromCallable).
package operators;

import io.reactivex.SingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.concurrent.Callable;

public class OperationRequest<T> extends reactive.Single<T> {
    public final Callable<? extends T> callable;

    public OperationRequest(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleFromCallable<T>(callable).subscribe(observer);
    }
}

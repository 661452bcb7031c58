// Stands for RxJava 2's SingleFromCallable (io.reactivex.internal.operators.single.SingleFromCallable), as operators.OperationRequest does.
package single;

import java.util.concurrent.Callable;

public final class OperationRequest<T> extends operators.OperationRequest<T> {

    public OperationRequest(Callable<? extends T> callable) {
        super(callable);
    }
}

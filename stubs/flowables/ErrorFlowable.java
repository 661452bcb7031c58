// Stands for RxJava 2's FlowableError (Flowable.error): signals the error that the supplier gives.
package flowables;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableError;
import org.reactivestreams.Subscriber;

public final class ErrorFlowable<T> extends Flowable<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorFlowable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        new FlowableError<T>(errorSupplier).subscribe(subscriber);
    }
}

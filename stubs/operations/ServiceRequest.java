// Stands for RxJava 2's io.reactivex.Single as the subscription refresh uses it (a jt.Single): execute = subscribe, with errors handed to RxJavaPlugins.
package operations;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public abstract class ServiceRequest<T> extends jt.Single<T> {

    /** The given source as a ServiceRequest; one that already is one is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> ServiceRequest<T> wrapSource(final SingleSource<? extends T> source) {
        if (source instanceof ServiceRequest) {
            return (ServiceRequest<T>) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new ServiceRequest<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** subscribe(), ignoring the result */
    public Disposable execute() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
    }

    /** subscribeOn */
    @Override
    public ServiceRequest<T> subscribeOn(jt.r_2 scheduler) {
        return wrapSource(new SingleSubscribeOn<>(this, scheduler));
    }

    /** observeOn */
    @Override
    public ServiceRequest<T> observeOn(jt.r_2 scheduler) {
        return wrapSource(new SingleObserveOn<>(this, scheduler));
    }
}

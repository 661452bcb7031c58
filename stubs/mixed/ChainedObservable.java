// Stands for RxJava 2's SingleFlatMapObservable (io.reactivex.internal.operators.mixed.SingleFlatMapObservable).
package mixed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;

public final class ChainedObservable<T, R> extends reactive.Observable<R> {
    public final SingleSource<T> source;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public ChainedObservable(SingleSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        new SingleFlatMapObservable<T, R>(source, mapper).subscribe(observer);
    }
}

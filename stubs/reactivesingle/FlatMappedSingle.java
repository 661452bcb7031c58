// Stands for RxJava 2's SingleFlatMap (io.reactivex.internal.operators.single.SingleFlatMap).
package reactivesingle;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class FlatMappedSingle<T, R> extends reactive.SingleTask<R> {
    public final SingleSource<? extends T> source;
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public FlatMappedSingle(SingleSource<? extends T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new SingleFlatMap<T, R>((SingleSource<T>) source, mapper).subscribe(observer);
    }
}

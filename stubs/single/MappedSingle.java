// Stands for RxJava 2's SingleMap (io.reactivex.internal.operators.single.SingleMap).
package single;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;

public class MappedSingle<T, R> extends reactive.Single<R> {
    public final SingleSource<? extends T> source;
    public final Function<? super T, ? extends R> mapper;

    public MappedSingle(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedSingle(SingleSource<? extends T> source, functional.Function<? super T, ? extends R> mapper) {
        this(source, (Function<T, R>) mapper::apply);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new SingleMap<T, R>((SingleSource<T>) source, mapper).subscribe(observer);
    }
}

// Stands for RxJava 2's SingleZipIterable (io.reactivex.internal.operators.single.SingleZipIterable).
package single;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleZipIterable;

public final class CombinedSingle<T, R> extends reactive.Single<R> {
    public final Iterable<? extends SingleSource<? extends T>> sources;
    public final Function<? super Object[], ? extends R> zipper;

    public CombinedSingle(Iterable<? extends SingleSource<? extends T>> sources, Function<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new SingleZipIterable<T, R>(sources, zipper).subscribe(observer);
    }
}

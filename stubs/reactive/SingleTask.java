// Stands for RxJava 2's io.reactivex.Single (the name used by the comments and collections code); a jt.Single.
package reactive;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.internal.operators.single.SingleZipArray;

public abstract class SingleTask<T> extends jt.Single<T> {

    /** The given source as a SingleTask; one that already is one is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> SingleTask<T> wrapSource(SingleSource<? extends T> source) {
        if (source instanceof SingleTask) {
            return (SingleTask<T>) source;
        }
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new Wrapped<>(source);
    }

    /** zip of two sources */
    @SuppressWarnings("unchecked")
    public static <T1, T2, R> SingleTask<R> zip(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
                                                  io.reactivex.functions.BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        io.reactivex.functions.Function<Object[], R> combiner = values -> zipper.apply((T1) values[0], (T2) values[1]);
        return wrapSource(new SingleZipArray<>(new SingleSource[]{first, second}, combiner));
    }

    /** subscribeOn */
    @Override
    public SingleTask<T> subscribeOn(jt.r_2 scheduler) {
        return wrapSource(new SingleSubscribeOn<>(this, scheduler));
    }

    /** observeOn */
    @Override
    public SingleTask<T> observeOn(jt.r_2 scheduler) {
        return wrapSource(new SingleObserveOn<>(this, scheduler));
    }

    static final class Wrapped<T> extends SingleTask<T> {
        final SingleSource<? extends T> source;

        Wrapped(SingleSource<? extends T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super T> observer) {
            source.subscribe(observer);
        }
    }
}

// Stands for RxJava 2's SingleMap (io.reactivex.internal.operators.single.SingleMap), under the
// second short package the code uses; the work is single.MappedSingle's.
package singles;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class MappedSingle<T, R> extends single.MappedSingle<T, R> {

    public MappedSingle(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        super(source, mapper);
    }

    public MappedSingle(SingleSource<? extends T> source, functional.Function<? super T, ? extends R> mapper) {
        super(source, mapper);
    }
}

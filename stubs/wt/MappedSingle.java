// RxJava 2 SingleMap (Single.map) under a hidden name: the source's value passed through a mapper
package wt;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class MappedSingle<T, R> extends r_2<T, R> {
    public MappedSingle(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        super(source, mapper);
    }

    public MappedSingle(SingleSource<? extends T> source, Function1<? super T, ? extends R> mapper) {
        super(source, mapper);
    }

    public MappedSingle(SingleSource<? extends T> source, functional.Function<? super T, ? extends R> mapper) {
        super(source, mapper);
    }
}

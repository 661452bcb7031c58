// RxJava 2 ObservableMap (Observable.map) under a hidden name
package vt;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class ObservableMap<T, U> extends w_2<T, U> {
    public ObservableMap(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        super(source, mapper);
    }

    public ObservableMap(ObservableSource<T> source, Function1<? super T, ? extends U> mapper) {
        super(source, mapper);
    }

    public ObservableMap(ObservableSource<T> source, functional.Function<? super T, ? extends U> mapper) {
        super(source, mapper);
    }
}

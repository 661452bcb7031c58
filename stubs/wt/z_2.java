// RxJava 2 SingleZipIterable (Single.zip(Iterable, Function)) under its hidden name
package wt;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleZipIterable;
import kotlin.jvm.functions.Function1;

public final class z_2<R> extends jt.s_2<R> {
    public final Iterable<? extends SingleSource> a;
    public final Function<? super Object[], ? extends R> b;

    public z_2(Iterable<? extends SingleSource> sources, Function<? super Object[], ? extends R> zipper) {
        this.a = sources;
        this.b = zipper;
    }

    public z_2(Iterable<? extends SingleSource> sources, Function1<? super Object[], ? extends R> zipper) {
        this(sources, (Function<Object[], R>) zipper::invoke);
    }

    public z_2(Iterable<? extends SingleSource> sources, functional.Function<? super Object[], ? extends R> zipper) {
        this(sources, (Function<Object[], R>) zipper::apply);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new SingleZipIterable<Object, R>((Iterable) a, b).subscribe(observer);
    }
}

// Hidden name for a Kotlin-lambda adapter to RxJava 2's io.reactivex.functions.Predicate: test(value) is function(value).
package androidx.core.app;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class c_2<T> implements Predicate<T> {

    public final Function1<? super T, Boolean> function;

    public c_2(Function1<? super T, Boolean> function) {
        this.function = function;
    }

    @Override
    public boolean test(T value) {
        return function.invoke(value);
    }
}

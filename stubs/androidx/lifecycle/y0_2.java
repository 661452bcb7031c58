// Hidden name for AndroidX's Transformations.map: a(source, mapper) is a MediatorLiveData holding mapper(value) for each value of source.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class y0_2 {

    private y0_2() {
    }

    public static <X, Y> y_2<Y> a(LiveData<X> source, Function1<? super X, ? extends Y> mapper) {
        y_2<Y> result = new y_2<>();
        result.addSource(source, value -> result.setValue(mapper.invoke(value)));
        return result;
    }
}

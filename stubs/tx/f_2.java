// kotlinx.coroutines' flowOf(value) flow under its hidden name: emits the one value, then ends
package tx;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class f_2<T> implements kotlinx.coroutines.flow.Flow<T> {
    public final T a;

    public f_2(T value) {
        this.a = value;
    }

    @Override
    public Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return FlowKt.flowOf(a).collect(collector, continuation);
    }
}

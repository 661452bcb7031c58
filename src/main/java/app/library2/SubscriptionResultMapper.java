package app.library2;

import functional.Function;
import kotlin.jvm.functions.Function1;
import io.reactivex.SingleSource;

/**
 * Casts each Function1 result to SingleSource. A non-null result of another type throws
 * ClassCastException.
 */
public final class SubscriptionResultMapper implements Function {

    public final Function1 source;
    public SubscriptionResultMapper(SubscriptionResultFunction source) {
        this.source = source;
    }

    @Override
    public Object apply(Object p0) {
        return (SingleSource) source.invoke(p0);
    }
}

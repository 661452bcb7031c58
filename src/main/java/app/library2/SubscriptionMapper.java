package app.library2;

import functional.Function;

import io.reactivex.SingleSource;

/**
 * Casts each kotlin.jvm.functions.Function1 result to SingleSource. A non-null result of another type throws
 * ClassCastException.
 */
public final class SubscriptionMapper implements Function {

    public final kotlin.jvm.functions.Function1 source;
    public SubscriptionMapper(SubscriptionFunction source) {
        this.source = source;
    }

    @Override
    public Object apply(Object p0) {
        return (SingleSource) source.invoke(p0);
    }
}

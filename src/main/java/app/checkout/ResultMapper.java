/*
 * Adapts an IapProductAdder, held as a Kotlin Function1, to the Function interface by forwarding
 * apply to invoke unchanged.
 */
package app.checkout;

import functional.Function;

import kotlin.jvm.functions.Function1;

public final class ResultMapper implements Function {
    public final Function1 mapper;

    public ResultMapper(IapProductAdder mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object p0) {
        return this.mapper.invoke(p0);
    }
}

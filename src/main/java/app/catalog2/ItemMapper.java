package app.catalog2;

import io.reactivex.SingleSource;
import app.util.Function1;
import functional.Function;

/**
 * Runs the item function and casts the result to SingleSource. Null passes through.
 */
public final class ItemMapper implements Function {

    public final Function1 function;

    public ItemMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (SingleSource) this.function.invoke(obj);
    }
}

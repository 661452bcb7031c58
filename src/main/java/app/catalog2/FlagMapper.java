/*
 * Adapts a Function1 to the Function interface, casting each result to Boolean, so any non-Boolean
 * result throws ClassCastException.
 */
package app.catalog2;

import app.util.Function1;
import functional.Function;

public final class FlagMapper implements Function {

    public final Function1 function;

    public FlagMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (Boolean) this.function.invoke(obj);
    }
}

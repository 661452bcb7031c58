package app.catalog2;

import io.reactivex.SingleSource;
import app.util.Function1;
import functional.Function;

/**
 * Runs the issue function and casts the result to SingleSource. Null passes through.
 */
public final class IssueMapper implements Function {

    public final Function1 function;

    public IssueMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (SingleSource) this.function.invoke(obj);
    }
}

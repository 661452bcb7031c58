package app.catalog2;

import io.reactivex.SingleSource;
import app.util.Function1;
import functional.Function;

/**
 * Runs the publication function and casts the result to SingleSource. A null result passes through.
 */
public final class PublicationMapper implements Function {

    public final Function1 function;

    public PublicationMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (SingleSource) this.function.invoke(obj);
    }
}

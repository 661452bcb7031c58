package app.catalog2;

import io.reactivex.SingleSource;
import app.util.Function1;
import functional.Function;

/**
 * Runs the function, then casts the result to SingleSource. Every type value gets the same cast. A
 * null result passes through.
 */
public final class TypedMapper implements Function {

    public final int type;

    public final Function1 function;

    public TypedMapper(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        Object result = this.function.invoke(obj);
        switch (type) {
            case 0:
                return (SingleSource) result;
            default:
                return (SingleSource) result;
        }
    }
}

package app.catalog2;

import io.reactivex.SingleSource;
import app.util.Function1;
import kotlin.Unit;
import functional.Function;

public final class TypedResultMapper2 implements Function {

    public final int type;

    public final Function1 function;

    public TypedResultMapper2(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    /**
     * Type 0 expects a SingleSource result and any other type a Unit. The function always runs
     * before the cast is checked.
     */
    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        Object result = this.function.invoke(obj);
        switch (type) {
            case 0:
                return (SingleSource) result;
            default:
                return (Unit) result;
        }
    }
}

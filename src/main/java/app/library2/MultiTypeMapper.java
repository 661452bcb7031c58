package app.library2;

import app.collections.CollectionGroup;
import functional.Function;
import kotlin.jvm.functions.Function1;
import java.util.List;
import io.reactivex.SingleSource;

/**
 * value picks the cast: 0 to SingleSource, 1 to CollectionGroup, anything else to List. A mismatched
 * non-null result throws ClassCastException.
 */
public final class MultiTypeMapper implements Function {

    public final Function1 source;
    public final int value;

    public MultiTypeMapper(int kind, Function1 source) {
        this.value = kind;
        this.source = source;
    }

    @Override
    public Object apply(Object p0) {
        switch (value) {
            case 0:
                return (SingleSource) source.invoke(p0);
            case 1:
                return (CollectionGroup) source.invoke(p0);
            default:
                return (List) source.invoke(p0);
        }
    }
}

package app.library2;

import functional.Function;
import kotlin.jvm.functions.Function1;

/**
 * Wraps a GroupFunction as a functional.Function whose apply casts each result to ju.h_2.
 */
public final class GroupMapper implements Function {

    public final Function1 source;

    public GroupMapper(GroupFunction source) {
        this.source = source;
    }

    @Override
    public Object apply(Object p0) {
        return (ju.h_2) source.invoke(p0);
    }
}

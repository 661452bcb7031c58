package app.issues;

import app.access.IssueAccessStatus;
import functional.Function;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to Function and casts its result to IssueAccessStatus.
 */
public final class SourceCastMapper implements Function {
    public final Function1 source;

    public SourceCastMapper(AccessStatusSelector accessStatusSelector) {
        this.source = accessStatusSelector;
    }

    @Override // functional.Function
    public final Object apply(Object obj) {
        // A result of any other type throws ClassCastException here.
        return (IssueAccessStatus) androidx.core.app.d_2.a(this.source, "$tmp0", obj, "p0", obj);
    }
}

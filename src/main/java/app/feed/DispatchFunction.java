/*
 * Chooses its behaviour by kind. Kind 0 treats receiver as a FeedBase and returns its resolveItems
 * for the given list; any other kind treats receiver as a Function1 and casts the result to
 * SingleSource.
 */
package app.feed;

import androidx.core.app.d_2;
import functional.Function;
import kotlin.jvm.functions.Function1;
import java.util.List;
import io.reactivex.SingleSource;

public final class DispatchFunction implements Function {
    public final int kind;
    public final Object receiver;

    public DispatchFunction(final int kind, final Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object apply(Object item) {
        // A receiver of the wrong type for its kind is only caught here, as a ClassCastException,
        // not at construction.
        switch (this.kind) {
            case 0:
                return ((FeedBase) this.receiver).resolveItems((List) item);
            default:
                return (SingleSource) d_2.a((Function1) this.receiver, "$tmp0", item, "p0", item);
        }
    }
}

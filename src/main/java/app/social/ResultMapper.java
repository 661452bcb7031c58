package app.social;

import java.util.List;

import io.reactivex.SingleSource;

import functional.Function;

import app.galsalix.PageSetViewHolder;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 casts the result to String, 1 to List, and any other value to SingleSource. Each branch
 * applies function to value through the same helper.
 */
public final class ResultMapper implements Function {
    public final Function1 function;
    public final int kind;

    public ResultMapper(final int kind, final Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object value) {
        Object result;
        switch (kind) {
            // Although default is listed first, it matches only kinds other than 0 and 1.
            default:
                {
                    // reading the field makes sure PageSetViewHolder is initialized
                    int viewType = PageSetViewHolder.VIEW_TYPE;
                    result = (SingleSource) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                }
                break;
            case 0:
                result = (String) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                break;
            case 1:
                result = (List) androidx.core.app.d_2.a(function, "$tmp0", value, "p0", value);
                break;
        }
        return result;
    }
}

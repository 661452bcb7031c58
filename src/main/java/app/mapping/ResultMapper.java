/*
 * Wraps a Function1 and passes it with the value to androidx.core.app.d_2.a. Kind only picks the
 * cast on the result: SingleSource for kind 0 and UserInfo for any other kind. A result of the
 * wrong type throws ClassCastException.
 */
package app.mapping;

import com.evsanor.pressreader.android.view.model.UserInfo;

import io.reactivex.SingleSource;

import functional.i_2;

import kotlin.jvm.functions.Function1;

public final class ResultMapper implements i_2 {
    public final Function1 source;
    public final int kind;

    public ResultMapper(int kind, Function1 source) {
        this.kind = kind;

        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            default: {
                return (UserInfo) androidx.core.app.d_2.a(source, "$tmp0", value, "p0", value);
            }
            case 0: {
                return (SingleSource) androidx.core.app.d_2.a(source, "$tmp0", value, "p0", value);
            }
        }
    }
}

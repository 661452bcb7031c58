/*
 * Adapts a ServiceSelector to mt.i_2. apply passes its argument and the stored function to d_2.a
 * and casts the result to Service.
 */
package app.account;

import com.evsanor.pressreader.android.core.Service;
import kotlin.jvm.functions.Function1;

public final class AccountServiceMapper implements mt.i_2 {

    public final Function1 function;

    public AccountServiceMapper(ServiceSelector function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        return (Service) androidx.core.app.d_2.a(function, "$tmp0", p0, "p0", p0);
    }
}

// Hidden name for the Kotlin SAM-adapter helper: checks the wrapped function is not null, then invokes it (kotlin.jvm.functions.Function1) with the argument.
package androidx.core.app;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class d_2 {

    private d_2() {
    }

    /** Calls {@code function.invoke(argument)}; {@code value} itself may be null. */
    @SuppressWarnings("unchecked")
    public static Object a(Object function, String functionName, Object value, String valueName, Object argument) {
        Intrinsics.checkNotNullParameter(function, functionName);
        return ((Function1<Object, Object>) function).invoke(argument);
    }
}

// Stands for Kotlin's kotlin.Result (a value class): b = the boxed value, which is an i_2.a_2 (Result.Failure) on failure; a = exceptionOrNull of a boxed value.
package ju;

import java.io.Serializable;

public final class i_2<T> implements Serializable {
    public final Object b;

    public i_2(Object value) {
        this.b = value;
    }

    /** Stands for Result.exceptionOrNull on a boxed value: the failure's exception, else null. */
    public static Throwable a(Object value) {
        return value instanceof a_2 ? ((a_2) value).exception : null;
    }

    /** Stands for kotlin.Result.Failure: the value of a failed result. */
    public static final class a_2 implements Serializable {
        public final Throwable exception;

        public a_2(Throwable exception) {
            this.exception = exception;
        }
    }
}

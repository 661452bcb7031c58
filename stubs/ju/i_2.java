// Stands for Kotlin's kotlin.Result (a value class): b = the boxed value, which is an i_2.a_2 (Result.Failure) on failure.
package ju;

import java.io.Serializable;

public final class i_2<T> implements Serializable {
    public final Object b;

    public i_2(Object value) {
        this.b = value;
    }

    /** Stands for kotlin.Result.Failure: the value of a failed result. */
    public static final class a_2 implements Serializable {
        public final Throwable exception;

        public a_2(Throwable exception) {
            this.exception = exception;
        }
    }
}

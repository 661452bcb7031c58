// Stands for RxJava 2's io.reactivex.internal.functions.ObjectHelper (its null checks).
package internal;

import io.reactivex.internal.functions.ObjectHelper;

public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T requireNonNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
